package com.mc.classic.ui.util;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.classic.ui.components.property.IPropertyPeer;
import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.common.util.ErrorCode;
import com.mc.obmodel.CustomerErrorCategory;
import com.mc.obmodel.DataAccess;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.dialogs.DialogBase;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog that creates a customer error category or, through the three-argument constructor,
 * edits an existing one. It implements IPropertyPage, yet getJPanel always returns null, so it
 * offers no panel for a tab pane.
 */
public class AddNewCategoryPage extends DialogBase implements IPropertyPage
{
  ////////////////////////////////////////////////////////////////////////////
  // Member Variables.

  protected MainFrame m_mainFrame = null;
  XYLayout xYLayout1 = new XYLayout();
  public JButton   m_okButton     = new JButton();
  public JButton   m_cancelButton = new JButton();
  private JRadioButton m_subCategoryOfRadioButton = new JRadioButton();
  private JRadioButton m_mainCategoryRadioButton = new JRadioButton();
  private JTextField m_errorCateoryName = new JTextField();
  private JTextArea m_description = new JTextArea();
  private ButtonGroup bg = new ButtonGroup();
  /** Parent chosen for a sub-category: the top-level categories */
  private JComboBox<CustomerErrorCategory> m_parentCategory = new JComboBox<CustomerErrorCategory>();
 /** Reference to ErrorCode */
  private ErrorCode ec = null;

  /** Label for description of New Error Category */
  private JLabel m_newErrorCategoryLabel = new JLabel();

  /** Label for description of Error Category Description */
  private JLabel m_descriptionCategoryLabel = new JLabel();

  /** Label for description of Name */
  private JLabel m_nameLabel = new JLabel();


    /** Set to <code>true</code> when an existing category is being edited */
    private boolean edit = false;

    /** Set while editing for reference*/
    private CustomerErrorCategory foundCategory = null;

	/** Data access layer */
    private DataAccess da = null;
    
  // End member Variables
  /////////////////////////////////////////////////////////////////////////////

    /** Constructs a new dialog for adding an error category */
    public AddNewCategoryPage(MainFrame mFrame, boolean Edit)
    {
      super(mFrame,"Add New Category", true);
      m_mainFrame = mFrame;
      da = m_mainFrame.getDataAccess();
      edit = Edit;
      // Any failure while building the form is only logged; the dialog is still constructed and
      // may be partly laid out.
      try
      {
        jbInit();
        initData();
      }
      catch(Exception ex)
      {
          Log.error("AddNewCategoryPage, Error: " + ex);
          ex.printStackTrace();
      }
    }

    /** Constructs a new dialog for editing the error category with the given ID */
    public AddNewCategoryPage(MainFrame mFrame, boolean Edit, String catID)
    {
      super(mFrame,"Edit Error Category", true);
      m_mainFrame = mFrame;
      da = m_mainFrame.getDataAccess();
      edit = Edit;
      try
      {
        // A non-numeric catID throws before any component is added; the catch below logs it and
        // the dialog stays empty.
        jbInitEdit(Integer.parseInt(catID));
      }
      catch(Exception ex)
      {
          Log.error("AddNewCategoryPage, Error: " + ex);
          ex.printStackTrace();
      }
    }

    /**
     * Finds the category whose ID equals catID; the first match wins. If none matches, the form is
     * still laid out but left blank and foundCategory stays null.
     */
    private void jbInitEdit(int catID)
        throws Exception
    {
        ec = new ErrorCode(da);

        Iterator<CustomerErrorCategory> custList = ec.getCustomerErrorCategories().iterator();

        while(custList.hasNext())
        {
            CustomerErrorCategory ce = custList.next();
            if(ce.getID() == catID)
            {
                this.foundCategory = ce;
                break;
            }
        }
        if(this.foundCategory != null)
        {
            jbInit();
            initData();
        }
        else
          jbInit();


    }

  //////////////////////////////////////////////////////////////////////////////
  // Construction and Init
  ///////////////////////////////////////////////////////////////////////////
  /**
   *  Initialize this object and its components.
   *  @exception Exception
   */
  private void jbInit() throws Exception
  {
    // XYLayout places every component at absolute pixel positions inside this 520 by 480 area.
    xYLayout1.setHeight(480);
    xYLayout1.setWidth(520);


    setLayout( xYLayout1 );

    setLocation(350, 180);


    ec = new ErrorCode( da );

    m_okButton.setOpaque( false );

    m_okButton.setMnemonic('S');
    m_okButton.setText("Save");
    m_okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
          try
          {
            // saveData reports a validation failure with a message and returns without throwing,
            // so the transaction commits with no change and the dialog stays open. Any exception
            // is rolled back and also leaves the dialog open.
            da.beginTransaction( "save error category" );
              AddNewCategoryPage.this.saveData();
              da.commit();
          }
          catch(Exception ex)
          {
              Log.error(ex);
              da.rollback();
              JOptionPane.showMessageDialog( AddNewCategoryPage.this,
                "The error category could not be saved: " + ex,
                Messages.MSG_COMPONENT_ADD_NEW_ERROR_CATEGORY, JOptionPane.ERROR_MESSAGE );
          }
      }
    });
    // Save spans x 102 to 180, so Cancel starting at 180 sits directly beside it.
    add( m_okButton, new XYConstraints( 102, 340, 78, 20 ) );

    m_cancelButton.setOpaque( false );
    m_cancelButton.setMnemonic('C');
    m_cancelButton.setText("Cancel");
    m_cancelButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
          AddNewCategoryPage.this.dispose();
        // no data to save, so just close the dialog
      }
    });
    add( m_cancelButton, new XYConstraints( 180, 340, 78, 20 ) );

    m_newErrorCategoryLabel.setFont( new Font( "", Font.BOLD, 14) );
    m_newErrorCategoryLabel.setText("Error Category");
    // A width and height of -1 let XYLayout use the label's preferred size.
    add( m_newErrorCategoryLabel, new XYConstraints( 5, 5, -1, -1 ) );

    m_nameLabel.setText("Name");
    add( m_nameLabel, new XYConstraints( 10, 44, -1, -1 ) );
    add( m_errorCateoryName, new XYConstraints( 91, 44, 170, 20 ) );

    // Top-level category, or sub-category of the top-level category chosen in the list.
    m_mainCategoryRadioButton.setText("Main category");
    m_subCategoryOfRadioButton.setText("Sub-category of");
    bg.add(m_mainCategoryRadioButton);
    bg.add(m_subCategoryOfRadioButton);
    m_mainCategoryRadioButton.setSelected(true);
    m_parentCategory.setEnabled(false);
    m_subCategoryOfRadioButton.addItemListener(e -> m_parentCategory.setEnabled(m_subCategoryOfRadioButton.isSelected()));
    add( m_mainCategoryRadioButton, new XYConstraints( 10, 80, -1, -1 ) );
    add( m_subCategoryOfRadioButton, new XYConstraints( 10, 110, -1, -1 ) );
    add( m_parentCategory, new XYConstraints( 91, 140, 170, 20 ) );

    // Description
    m_descriptionCategoryLabel.setText("Description");
    add( m_descriptionCategoryLabel, new XYConstraints( 10, 184, -1, -1 ) );


    m_description.setLineWrap(true);
    // With wrapping on and no horizontal scroll bar, long lines wrap at the 170 pixel width
    // instead of scrolling sideways.
    JScrollPane scrollPane2 = new JScrollPane(m_description,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    add( scrollPane2, new XYConstraints(91, 184, 170, 84 )) ;

  }
  ///////////////////////////////////////////////////////////////////////////
  //  Abstract Implementations
   ///////////////////////////////////////////////////////////////////////////

  /** Implemented to release all components and anything else necessary on close */
  public void cleanup() {}

  /** Implemented to set property peer for this page */
  public void setPropertyPeer(IPropertyPeer peer) {}

  /** Implemented to return the panel that needs to be added to the tab pane */
  public JPanel getJPanel()
  {
    return null;
  }

  /** The tab name for the page */
  public String m_tabName = new String();

  /** Returns the tab name for the page */
  public String getTabName()
  {
    return m_tabName;
  }
  /** Sets the tab name for the page */
  public void setTabName(String name)
  {
    m_tabName = name;
  }


  /** Implemented to return the icon path for the page */
  public URL getIconPath()
  {
    return UIDefines.IMG_COMMENT16;
  }

  /** Does work necessary to intitialize data */
  public void initData()
  {
    Iterator<CustomerErrorCategory> custList = ec.getCustomerErrorCategories().iterator();
    List<CustomerErrorCategory> categories = new ArrayList<CustomerErrorCategory>();
    while( custList.hasNext() )
    {
      CustomerErrorCategory cec = custList.next();

      if(cec.getCustomerErrorCategoryID() == 0)
          categories.add(cec);
    }

    Collections.sort( categories, ErrorCategoriesPage.s_categoryComparator);
    for (CustomerErrorCategory category : categories)
    {
      if (category != foundCategory)
        m_parentCategory.addItem(category);
    }
    m_subCategoryOfRadioButton.setEnabled(m_parentCategory.getItemCount() > 0);

    // Fields are filled only in edit mode with a matched category; otherwise they start empty.
    if(edit && foundCategory != null)
    {
        m_errorCateoryName.setText(foundCategory.getName());
        m_description.setText(foundCategory.getDescription());
        // An edited category keeps its parent, so the choice only shows it.
        for (CustomerErrorCategory category : categories)
        {
          if (category.getID() == foundCategory.getCustomerErrorCategoryID())
          {
            m_subCategoryOfRadioButton.setSelected(true);
            m_parentCategory.setSelectedItem(category);
          }
        }
        m_mainCategoryRadioButton.setEnabled(false);
        m_subCategoryOfRadioButton.setEnabled(false);
        m_parentCategory.setEnabled(false);
    }


  }

  /** Implemented to return if this page's data is valid */
  public boolean validateData(MainFrame mainFrame)
  {
    // Only an exactly empty name is rejected; a name made of spaces passes.
    if(m_errorCateoryName.getText().equals(""))
    {
      JOptionPane.showMessageDialog( m_mainFrame,
        Messages.MSG_COMPONENT_PLEASE_ENTER_NAME_4,
        Messages.MSG_COMPONENT_ADD_NEW_ERROR_CATEGORY, JOptionPane.ERROR_MESSAGE );
      return false;
    }

    // check for name duplication before saving
    if( this.foundCategory == null )
    {
        // Runs only when no existing category is being edited. It compares case-insensitively
        // against root categories only, so "Network" clashes with "network".
        CustomerErrorCategory[] cec = ec.getRootErrorCategories();
        if(cec != null)
        {
            for(CustomerErrorCategory cet : cec)
            {
                if(cet.getName().equalsIgnoreCase(m_errorCateoryName.getText()))
                {
                  JOptionPane.showMessageDialog( m_mainFrame,
                    Messages.MSG_COMPONENT_RECORD_ALREADY_EXIST_PLEASE_ENTER_NEW_NAME_3,
                    Messages.MSG_COMPONENT_ADD_NEW_ERROR_CATEGORY_2, JOptionPane.ERROR_MESSAGE );
                  return false;
                }
            }

        }
    }

    return true;
  }

  /** Implemented to validate and save this page's data, closing the dialog on success */
  public void saveData()
  {
    // On invalid input the dialog stays open so the name can be corrected.
    if(!validateData(m_mainFrame))
      return;

    if(!edit)
    {
     // A new category is a root category or a sub-category of the chosen one; an edited one keeps
     // its parent category.
     CustomerErrorCategory parent = m_subCategoryOfRadioButton.isSelected()
         ? (CustomerErrorCategory) m_parentCategory.getSelectedItem() : null;
     ec.createCustomerErrorCategory( m_errorCateoryName.getText(), m_description.getText(), parent);
    }
    else
    {
        if(foundCategory == null)
        {
          JOptionPane.showMessageDialog( this,
            "The error category being edited no longer exists.",
            Messages.MSG_COMPONENT_ADD_NEW_ERROR_CATEGORY, JOptionPane.ERROR_MESSAGE );
          return;
        }
        foundCategory.setName(m_errorCateoryName.getText());
        foundCategory.setDescription(m_description.getText());
        ec.modifyCustomerErrorCategory(foundCategory);
    }

    // Reached only when create or modify returns normally; an exception skips this and the Save
    // handler rolls back.
    this.dispose();
  }

  /** Implemented to return <code>true</code> if this page is in read-only mode */
  public boolean isReadOnly()
  {
    return false;
  }

  /** Read-only mode is not supported by this page */
  public void setReadOnly(boolean readOnly)
  {
    // isReadOnly always reports false, in line with this refusal.
    throw new UnsupportedOperationException("Operation not supported at this moment!");
  }
}
