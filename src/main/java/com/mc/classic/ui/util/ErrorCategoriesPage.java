/*
 * Shows the customer error categories in a two-column table (name and description) with New, Edit
 * and Delete buttons. jbInit reads the categories through an ErrorCode built on the frame's
 * DataAccess and orders them so that each top-level category is followed by its sorted
 * sub-categories. It then lays out the components and fills a fresh table model. The edit and
 * delete handlers map the selected row to a category ID through categoryIdsByRow, and every add,
 * edit and delete action ends by running jbInit again. Delete runs inside a DataAccess transaction
 * that is committed, or rolled back on an exception, before that rebuild.
 */
package com.mc.classic.ui.util;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.classic.ui.components.property.IPropertyPeer;
import com.mc.classic.ui.components.table.renderer.JLabelTableCellRenderer;
import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.common.util.ErrorCode;
import com.mc.obmodel.CustomerErrorCategory;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Property page listing the customer error categories, with their
 * sub-categories indented below each top-level category.
 */
@SuppressWarnings("serial")
public class ErrorCategoriesPage extends JPanel implements IPropertyPage
{
	/**
	 * Orders categories by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
	 * before "alpha" because uppercase letters have lower character codes.
	 */
	public static Comparator<? super CustomerErrorCategory> s_categoryComparator = new Comparator<CustomerErrorCategory>() {
		public int compare(CustomerErrorCategory o1, CustomerErrorCategory o2) {
			return o1.getName().compareTo(o2.getName());
		}
	};
	protected MainFrame    m_mainFrame       = null;   // main application frame    
	XYLayout xYLayout1 = new XYLayout();
    public  JButton        m_okButton        = new JButton();
    private JButton        m_buttonAdd;
    private JButton        m_deleteButton;
    private JButton        m_editButton;
    private JLabel  defineErrorCatLabel       = new JLabel();
    private JScrollPane scrollPane_1          = new JScrollPane();
    private JTable table_1                    = new JTable();
	/**
	 * Flattened display order built by jbInit, where the list index equals the table row.
	 */
	private ArrayList<CustomerErrorCategory> custErrorCat = new ArrayList<CustomerErrorCategory>();
	/**
	 * Raw table keyed by the autoboxed Integer row, with the category ID as the value; the edit
	 * and delete handlers look it up with getSelectedRow().
	 */
	private Hashtable categoryIdsByRow        = new Hashtable();
	private ErrorCode ec = null;
	private DataAccess da = null;
    
    public ErrorCategoriesPage(MainFrame mFrame)
    {
    	super();
	    m_mainFrame = mFrame;
	    da = m_mainFrame.getDataAccess();
		try
		{
		    jbInit();
		}
		catch (Exception ex)
		{
			Log.error("ErrorCategoriesPage, Error: " + ex);  
		    ex.printStackTrace();
		}
    }

    private void jbInit() throws Exception
    {
	    // A new ErrorCode is built on every pass, and the list is cleared before it is refilled.
	    ec = new ErrorCode(da);
	    custErrorCat.clear();
	    da.getCustomer().loadCollection();
	    for(CustomerErrorCategory cec : ec.getCustomerErrorCategories()) {
	    	// A getCustomerErrorCategoryID of 0 marks a top-level category here; the indentation
	    	// test further down uses the same rule.
	    	if (cec.getCustomerErrorCategoryID() == 0)
	    		custErrorCat.add(cec);
	    }
	    Collections.sort(custErrorCat, s_categoryComparator);
	    // insert the sorted children right after their parent category
	    for (int i = custErrorCat.size() - 1; i >= 0; i--) {
	    	// The walk goes backward so that inserting at i + 1 only shifts entries already
	    	// visited. For example, [A, B] where B has b1 and b2 becomes [A, B, b1, b2]; then i =
	    	// 0 inserts a1, giving [A, a1, B, b1, b2].
	    	CustomerErrorCategory category = custErrorCat.get(i);
	    	CustomerErrorCategory[] cecArray =  ec.getChildrenErrorCategories(category.getID());
	    	if (cecArray != null) {
		    		// Arrays.asList gives a fixed-size list backed by the array, so the sort
		    		// reorders the array itself.
		    		List<CustomerErrorCategory> cecList =  Arrays.asList(cecArray);
		    		Collections.sort(cecList, s_categoryComparator);
	    		// Inserting children last to first at the same index i + 1 leaves them in
	    		// ascending order below the parent.
	    		for (int j = cecList.size() - 1; j >= 0; j--) {
	    			custErrorCat.add(i + 1, cecList.get(j));
	    		}
	    	}
	    }

        // XYLayout places each component by absolute x, y, width and height, given in its
        // XYConstraints.
        xYLayout1.setHeight(480);
        xYLayout1.setWidth(540);
        this.setLayout(xYLayout1);
        defineErrorCatLabel.setText("Manage Error Categories");
        defineErrorCatLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        this.add(defineErrorCatLabel,    new XYConstraints(10, 10, 284, 20));
        m_buttonAdd = new JButton( "New...");
        m_buttonAdd.setOpaque(false);
        m_buttonAdd.setToolTipText("New...");
        this.add(m_buttonAdd,   new XYConstraints(330, 37, 60, 20));
        m_buttonAdd.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            m_addNewTypeButton_actionPerformed(e);
          }
        });
        m_deleteButton = new JButton( "Delete");
        m_deleteButton.setOpaque(false);
        m_deleteButton.setToolTipText("Delete");
        this.add(m_deleteButton,   new XYConstraints(460, 37, 60, 20));
        m_deleteButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
        	try {
				// The delete handler's early returns (no row selected, blocked delete or the user
				// declining) still reach commit with nothing changed.
				da.beginTransaction("delete error category");
				m_deleteButton_actionPerformed(e);
				da.commit();
			} catch (Exception ex) {
				Log.error(ex);
				da.rollback();
			}
        	try {
				// Rebuilds the list and table whether the transaction committed or rolled back.
				jbInit();
			} catch (Exception e1) {
				Log.error("ErrorCategoriesPage, Error: " + e1);  
				e1.printStackTrace();
			}
          }
        });
        m_editButton = new JButton( "Edit...");
        m_editButton.setOpaque(false);
        m_editButton.setToolTipText("Edit...");
        this.add(m_editButton,   new XYConstraints(395, 37, 60, 20));
        m_editButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            m_editButton_actionPerformed(e);
          }
        });

        this.add(scrollPane_1, new XYConstraints(10, 60, 512, 270));

        MyTableModel model = new MyTableModel();
       
        int     c                      = 0;
        int     row                    = 0;
        int     records                = custErrorCat.size();
        String  tempCategoryName       = new String();
        
        // One row per list entry and two columns; a null entry would leave its row holding nulls.
        model.data  = new Object[records][2];
            
        for (row = 0; row < records; row++)
        {
        	c = 0;
        	if (custErrorCat.get(row) != null ) {
	        	// An empty name is shown as "None", and an empty description is handled the same
	        	// way below.
	        	if (custErrorCat.get(row).getName().length() > 0 ) {
	        		// Sub-categories are indented by five spaces.
	        		if (custErrorCat.get(row).getCustomerErrorCategoryID() == 0)
	        			tempCategoryName = custErrorCat.get(row).getName();
	        		else
	        			tempCategoryName = "     " + custErrorCat.get(row).getName();
	        		model.setValueAt(tempCategoryName, row, c);
	        	}
	        	else {
	        		tempCategoryName = "None";
	        		model.setValueAt(tempCategoryName, row, c);
	        	}
	        	if (custErrorCat.get(row).getDescription().length() > 0 ) {
	        		model.setValueAt(custErrorCat.get(row).getDescription(), row, ++c);
	        	}
	        	else{
	        		model.setValueAt("None", row, ++c);
	        	}
	        	// The key is the row, as sub-categories of different parents may share a name.
	        	categoryIdsByRow.put(row, (custErrorCat.get(row).getID()));
        	}
        }
        // Replaces the table held in the field, so the handlers read the selection from the newest
        // table.
        table_1  = new JTable(model);
        
        JLabelTableCellRenderer jlb = new JLabelTableCellRenderer();
    	jlb.setFont(new Font("Dialog", Font.ITALIC, 10));
      
    	// getColumn looks the column up by its header text, so this widens the "Description"
    	// column.
    	table_1.getColumn(model.columnNames[1]).setPreferredWidth(400);

        table_1.setRowSelectionAllowed(true);
        // Single selection keeps edit and delete working on exactly one row.
        table_1.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);

        scrollPane_1.setViewportView(table_1);
        m_okButton.setOpaque(false);
        m_okButton.setMnemonic('S');
        m_okButton.setText("OK");
        this.add(m_okButton, new XYConstraints(231, 350, 78, 25));
    	
        table_1.addMouseListener(new MouseAdapter()
                {
                	public void mouseClicked(MouseEvent e)
                    {
                	      // Any click count above one counts as a double click. If no column is
                	      // selected, nothing happens; otherwise the Edit button is clicked, so
                	      // the edit handler's own selection check still runs.
                	      if(e.getClickCount()>1)
                 	      {
                	         // double click
                 		      int viewCol = table_1.getSelectedColumn();
                 		      if ( viewCol == -1 )
               	        	  {
               		        	  return;
               	        	  }
            	              else
            	              {
        	                       m_editButton.doClick();
            	              }
                	    	  }
                    }
                });
    }
    
	public void cleanup() {
    }



	public void setPropertyPeer(IPropertyPeer peer) {
    }



	/**
	 * The page acts as its own panel.
	 */
	public JPanel getJPanel() {
        return this;
    }



	public String getTabName() {
        return "Error Categories";
    }



	public URL getIconPath() {
         return UIDefines.IMG_COMMENT16;
    }


public void initData() {
}

/**
 * Always reports the page as valid; changes are stored by the dialogs and the delete handler, not
 * by saveData.
 */
public boolean validateData(MainFrame mainFrame) {
	return true;
}

public void saveData() {
}



/**
 * Read-only store behind the table, with two fixed columns; jbInit fills data before handing the
 * model to the JTable.
 */
class MyTableModel extends AbstractTableModel
{
    private final String[] columnNames = 
        {
            "Category",
            "Description"
        };

    private Object[][] data;

    public int getRowCount()
    {
        return data.length;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
        return data[row][col];
    }

    public void setValueAt(Object value, int row, int col)
    {
        data[row][col] = value;
        // Notifies listeners so an attached table repaints the changed cell.
        fireTableCellUpdated(row, col);
    }

    public Class getColumnClass(int c)
    {
        // Derives the column class from row 0's value, which jbInit fills with a String in both
        // columns.
        return getValueAt(0,c).getClass();
    }
}

private void m_addNewTypeButton_actionPerformed(ActionEvent e)
{
	try {
		// The false argument opens the dialog for a new category; edit passes true together with
		// the category ID. jbInit runs as soon as setVisible returns.
		DialogBase addErrorCat = new AddNewCategoryPage(m_mainFrame, false);
		addErrorCat.setSize(new Dimension(300,420));
		addErrorCat.setResizable(false);
		addErrorCat.setVisible(true);
		jbInit();  
	}
	catch (Exception e1) {
		Log.error("ErrorTypePropertyPage, Error: " + e1);  
		e1.printStackTrace();
	}	
}

private void m_deleteButton_actionPerformed(ActionEvent e)
{
	
	// getSelectedRow() returns -1 when no row is selected.
	if ( table_1.getSelectedRow() == -1 )
	{
		JOptionPane.showMessageDialog(
				m_mainFrame,
				Messages.MSG_COMPONENT_PLEASE_SELECT_A_ROW_TO_DELETE_4,
				Messages.MSG_COMPONENT_DELETE_ERROR_TYPE_3,
			    JOptionPane.ERROR_MESSAGE);
		return;
	}
	String catID = new String();
	// If the row is not in the map, catID becomes the text "null". No ID then matches and the
	// method returns without a message.
	catID = String.valueOf(categoryIdsByRow.get(table_1.getSelectedRow()));

	CustomerErrorCategory foundCat = null;
    // IDs are compared as text because catID is the String form of the value stored in the map.
    for(CustomerErrorCategory cec : ec.getCustomerErrorCategories()) {
    	if(String.valueOf(cec.getID()).equals(catID)) {
    		foundCat = cec;
    		break;
    	}
    }
    if (foundCat != null) {
    	// Any non-null result, even an empty array, blocks the delete until the sub-categories are
    	// removed.
    	if (ec.getChildrenErrorCategories(foundCat.getID()) != null) {
			JOptionPane.showMessageDialog(
					m_mainFrame,
					Messages.MSG_COMPONENT_PLEASE_DELETE_SUB_CATEGORIES_ASSOCIATED_WITH_THIS_CATEGORY,
					Messages.MSG_COMPONENT_DELETE_ERROR_TYPE_4,
				    JOptionPane.ERROR_MESSAGE);
			return;
    	}
    	// Likewise, any non-null list of error types under the category blocks the delete.
    	if (ec.getCustomerErrorTypesUnderCategory(foundCat.getID()) != null) {
			JOptionPane.showMessageDialog(
					m_mainFrame,
					Messages.MSG_COMPONENT_PLEASE_DELETE_ERROR_TYPES_ASSOCIATED_WITH_THIS_CATEGORY,
					Messages.MSG_COMPONENT_DELETE_ERROR_TYPE_5,
				    JOptionPane.ERROR_MESSAGE);
			return;
    	}
		else {
			int ret = JOptionPane.showConfirmDialog(m_mainFrame,
							Messages.MSG_COMPONENT_DO_YOU_WANT_TO_DELETE_CATEGORY,
							Messages.MSG_COMPONENT_DELETE_CATEGORY_3,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
			if (ret == JOptionPane.YES_OPTION) {
			    // Scans again for the matching ID and deletes only the first match; the listener
			    // that called this method commits the change.
			    for(CustomerErrorCategory cec : ec.getCustomerErrorCategories()) {
			    	if(String.valueOf(cec.getID()).equals(catID)) {
			    		cec.delete();
			    		break;
			    	}
			    }
			}
			return;
		}
    }
}

private void m_editButton_actionPerformed(ActionEvent e)
{
	
	if ( table_1.getSelectedRow() == -1 )
	{
		JOptionPane.showMessageDialog(
				m_mainFrame,
				Messages.MSG_COMPONENT_PLEASE_SELECT_A_ROW_FOR_EDIT_4,
				Messages.MSG_COMPONENT_EDIT_ERROR_TYPE_2,
			    JOptionPane.ERROR_MESSAGE);
		return;
	}
	String catID = new String();
	// A row missing from the map gives the text "null", which is passed to the dialog as the ID.
	catID = String.valueOf(categoryIdsByRow.get(table_1.getSelectedRow()));

	try {
		DialogBase addErrorCat = new AddNewCategoryPage(m_mainFrame, true, catID);
		addErrorCat.setSize(new Dimension(300,420));
		addErrorCat.setResizable(false);
		addErrorCat.setVisible(true);
		jbInit();  
	}
	catch (Exception e1) {
		Log.error("ErrorCategoriesPage, Error: " + e1);  
		e1.printStackTrace();
	}	
}

/* (non-Javadoc)
 * @see com.mc.classic.ui.components.property.IPropertyPage#isReadOnly()
 */
public boolean isReadOnly() {
	// The page always reports itself as editable.
	return false;
}

/* (non-Javadoc)
 * @see com.mc.classic.ui.components.property.IPropertyPage#setReadOnly(boolean)
 */
public void setReadOnly(boolean readOnly) {
	// Read-only mode cannot be switched; any call throws.
	throw new UnsupportedOperationException("Operation not supported at this moment!");
}
}
