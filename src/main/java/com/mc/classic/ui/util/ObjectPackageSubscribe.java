/*
 * Property page panel that lists the packages available to the current customer and lets the user
 * ask for subscriptions to the ones they check. The constructor registers the panel as the task of
 * a modal progress dialog and runs it. run() calls loadPackages, which fetches the packages over
 * the data network, fills a four-column table (name, device count, Select check box, view-devices
 * link) and lays out the panel. The Task methods (addChangeListener, getMessage,
 * getPercentComplete) report loading progress to the dialog. validateData and saveData read the
 * table, so they depend on loadPackages having completed.
 */
package com.mc.classic.ui.util;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.mc.classic.ui.components.property.IPropertyPage;
import com.mc.classic.ui.components.property.IPropertyPeer;
import com.mc.classic.ui.components.table.renderer.JLabelTableCellRenderer;
import com.mc.common.Log;
import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.netobjects.AvailablePackageRequest;
import com.mc.netobjects.AvailablePackageResponse;
import com.mc.netobjects.FeatureRequestEmail;
import com.mc.obmodel.Muser;
import com.mc.obmodel.PackageInstance;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.ModalProgressDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class ObjectPackageSubscribe extends JPanel implements ModalProgressDialog.Task, IPropertyPage
{
	
	
	/**
	 * Supplies the data access (network, current user) used for the package request, the e-mail
	 * request and browser URLs.
	 */
	protected MainFrame m_mainFrame = null;
	private JTable table;

	
	 /**
	  * Absolute-position layout; its size and the child positions are set at the end of
	  * loadPackages.
	  */
	 XYLayout xYLayout1 = new XYLayout();
	
	public JButton m_AddSubscription = new JButton("Add/Edit Subscriptions");
	/**
	 * Maps a package name as shown in column 0 to its ID; filled in loadPackages and read by the
	 * view-devices click handler.
	 */
	public Hashtable m_packageIdByName = new Hashtable();
	
	/**
	 * Progress state read by the progress dialog; updateProgress changes it and notifies the
	 * single listener.
	 */
	private ChangeListener					m_listener;
	private String							m_message;
	private int								m_progress;
	private ModalProgressDialog				m_progressDialog;

	private List<PackageInstance> uspi = new ArrayList<PackageInstance>();
	
	
	public ObjectPackageSubscribe(MainFrame mFrame)
	{
		m_mainFrame = mFrame;
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			// If loading throws, the error is only logged, and the panel is left without its table
			// or components.
			Log.error("ObjectPackageSubscribe, Error: "+ ex);
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		//Call the thread popup for progress bar.
		m_progressDialog = new ModalProgressDialog(m_mainFrame, "Other Packages", "Loading Packages", "Loading ...");
		m_progressDialog.addTask(this);
		m_progressDialog.run();
		
	}

	public void cleanup()
	{

	}

	public void setPropertyPeer(IPropertyPeer peer)
	{
	}

	public JPanel getJPanel()
	{
		return this;
	}

	public String getTabName()
	{
		return "Other Packages";
	}

	public URL getIconPath()
	{
		return UIDefines.IMG_COMMENT16;
	}

	public void initData()
	{
	}

	public boolean validateData(MainFrame mainFrame)
	{
		// Returns true at the first row whose Select cell (column 2) holds TRUE; an empty table or
		// no checked row shows the prompt and returns false.
		for(int i=0; i<table.getRowCount();i++)
		{
			
			if (Boolean.TRUE.equals(table.getValueAt(i,2)))
				return true;
		}
		
		JOptionPane.showMessageDialog(mainFrame,
				Messages.MSG_COMPONENT_PLEASE_SELECT_A_PACKAGE);
		
		return false;



	} // validateData
	
	public void saveData()
	{
		// Account admins are sent to the subscription page in a browser; any other user gets an
		// e-mail request built from the checked rows.
		if ( StaticCustomerModel.isRoleAccountAdmin() )
		{		      
		    String url = BrowserControl.buildCustomURL( 
					      m_mainFrame.getDataAccess(), 
					      "myAccountChooseSubscriptionsAction;fwdTp|create;fwdNbr|1", 
					      true );
		    BrowserControl.displayURL( url);
		}
		else
		{
	      //Collect the selected packages as "name~deviceCount;" entries and mail them as a request.
	      StringBuffer packageInstanceIds = new StringBuffer();
	      
	      Muser user = m_mainFrame.getDataAccess().getMuser();
	      
	      for(int i=0; i<table.getRowCount();i++)
	      {
	         if (Boolean.TRUE.equals(table.getValueAt(i,2)))
	         {	        	     
	        	 // Each checked row adds "name~deviceCount;", e.g. rows Basic/12 and Pro/3 give
	        	 // "Basic~12;Pro~3;".
	        	 packageInstanceIds.append(table.getValueAt(i,0)+ "~" + table.getValueAt(i,1)+ ";");
	           
	         }
	      }
	      
	      // Nothing is sent and no message shown when no row is checked.
	      if(packageInstanceIds.length() > 0)
	      {
	         FeatureRequestEmail request = new FeatureRequestEmail();
	         request.setComments(packageInstanceIds.toString());
	         request.setFeature("Other Packages");
	         // The customer's primary contact is given as the account admin address for the
	         // request.
	         request.setAccountAdminEmail(user.getCustomer().getPrimaryContactMuser().getEmail());
	         request.send(m_mainFrame.getDataAccess().getDataNetwork());
	         
	         JOptionPane.showMessageDialog(m_mainFrame,
	               Messages.MSG_COMPONENT_AN_EMAIL_REQUEST_CONTAINING_YOUR);
	      }
	      	
		}
	}

	
	/**
	 * Table model over a fixed array; data must be assigned before the model is queried, since
	 * getRowCount reads its length.
	 */
	class MyTableModel extends AbstractTableModel
	{
		private String[] columnNames =
		{ "Package(s)",
		  "Device(s)",       
		  "Select",
		  ""};
		public Object[][] data;
		
		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return data.length;
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		public Object getValueAt(int row, int col)
		{
			return data[row][col];
		}

		/*
		 * JTable uses this method to determine the default renderer/ editor for
		 * each cell. Without it the Select column would contain text
		 * ("true"/"false"), rather than a check box.
		 */
		public Class getColumnClass(int c)
		{
			// The column class is taken from the first row with a value in that column, so every
			// row must hold the same value types.
			for (int r = 0; r < data.length; r++)
				if (data[r][c] != null)
					return data[r][c].getClass();
			return Object.class;
		}

		/*
		 * Only the Select column is editable.
		 */
		public boolean isCellEditable(int row, int col)
		{
			if (col == 2)
				return true;
			else
				return false;
		}

		/**
		 * Used both by the check-box editor and by loadPackages while filling rows; firing the
		 * update keeps the view in step.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			data[row][col] = value;
			fireTableCellUpdated(row, col);
			
		}
	}

	public void addChangeListener(ChangeListener l)
	{
		// Only one listener is held; a later call replaces the earlier one.
		m_listener = l;
	}
	
	public String getMessage()
	{
		return m_message;
	}
	
	public int getPercentComplete()
	{
		return m_progress;
	}

	public void run()
	{
		loadPackages();
		
		m_progressDialog.setCompletionMessage(null);
	}
	
	protected void updateProgress(String status)
	{
		m_message = status;
		// Each call adds 20: loadPackages makes three calls (60) plus one more when it reaches row
		// records/4 with a non-null package (80). With zero packages the loop never runs, so
		// progress stops at 60.
		m_progress += 20;
		if(m_listener!=null)
			m_listener.stateChanged(null);
	}
	
	private String loadPackages()
	{
		updateProgress("Loading Package Instances ...");
		
		AvailablePackageRequest request = new AvailablePackageRequest();
		request.setCustomerID(StaticCustomerModel.getCustomerID());		
		
		// Blocking request for the customer's packages; the returned array sets the table's row
		// count.
		AvailablePackageResponse response = AvailablePackageResponse.factory(request.sendSync(m_mainFrame.getDataAccess().getDataNetwork()));
	
		updateProgress("Filtering Package Instances ...");
		updateProgress("Loading Package Instances Table ...");
		
		MyTableModel model = new MyTableModel(); 
		
		JLabel viewDevice = new JLabel("<HTML><a href='http://portal.example' class='lcLink'>" +
									   "view devices</a></HTML>");
		
		
		viewDevice.setFont(new Font("Dialog",Font.ITALIC,3));
		
		int c=0, row=0;
		int records = response.getPackage().length;
		model.data = new Object[records][4];
		for(row=0;row<records;row++)
		{
			c=0;
			// Entries that are null are skipped, leaving that row's cells null; getColumnClass
			// then takes the column type from the other rows.
			com.mc.netobjects.Package pkg = (com.mc.netobjects.Package)response.getPackage()[row];
			
			if(pkg != null)
			{
				// An empty name is shown as "None", and the same text is used as the map key
				// below.
				model.setValueAt(pkg.getName().length() > 0 ? pkg.getName() : "None", row,c);
				model.setValueAt(pkg.getDeviceCount(), row,++c);
				model.setValueAt(Boolean.FALSE, row,++c);
				c++;
				// One JLabel instance is shared by every row's link cell.
				model.setValueAt(viewDevice, row, c);
				
				// Keyed by the package name as shown in column 0, for the view-devices click; a
				// repeated name keeps the last package's ID.
				m_packageIdByName.put(pkg.getName().length() > 0 ? pkg.getName() : "None",pkg.getID());
				
				// one extra progress step a quarter of the way through
				if(row==records/4)
					updateProgress("Loading Package Instances Table ...");
			}
		}

		table = new JTable(model);
		// Link cells hold JLabels, so this renderer draws them instead of their toString text.
		table.getColumn(model.columnNames[3]).setCellRenderer(new JLabelTableCellRenderer());
		
		table.getColumn(model.columnNames[0]).setPreferredWidth(175);
    table.setRowSelectionAllowed(false);
		table.getColumn(model.columnNames[1]).setPreferredWidth(100);
		table.getColumn(model.columnNames[2]).setPreferredWidth(70);
		table.getColumn(model.columnNames[3]).setPreferredWidth(115);
		Dimension viewportSize = new Dimension(500, 120);
		table.setPreferredScrollableViewportSize(viewportSize);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new MouseAdapter()
		  {
		    public void mouseClicked(MouseEvent e)
		    {
		      if(e.getClickCount() == 1 ) 
		      {
		    	  // Uses the table's selected row and column rather than the click point; only a
		    	  // click in the link column acts. The package name in column 0 of that row is
		    	  // looked up for the ID passed to the device search.
		    	  int viewCol = table.getSelectedColumn(); 
		    	  if(viewCol == 3)
		    	  {
		    		  String packageName = String.valueOf(table.getValueAt(table.getSelectedRow(), 0));						
		    		  String packageID = String.valueOf(m_packageIdByName.get(packageName));
		    		  String url  = BrowserControl.buildCustomURL ( m_mainFrame.getDataAccess(), 
		    				  "deviceSearchAction;packageId|" + packageID, true);				      
				      BrowserControl.displayURL(url);
		    	  }
		    	  
		      }
		    } // mouseClicked
		    
		   }//MouseAdapter
		);
		
		// Preferred height is the row height times the row count, but at least 255; e.g. 30 rows
		// of 16 px give 480.
		table.setPreferredSize(new Dimension(350, Math.max(255, table.getRowHeight() * table.getRowCount())));
		JScrollPane sp = new JScrollPane(table);
		xYLayout1.setWidth(400);
		xYLayout1.setHeight(255);
		this.setLayout(xYLayout1);
		
		// Fixed pixel positions within the 400 by 255 layout: table viewport, hint label, then the
		// subscription button.
		this.add(sp,    new XYConstraints(23, 33, 350, 145));
		this.add(new JLabel(Messages.MSG_COMPONENT_HTMLTO_VIEW_DEVICES_IN_OTHER_AVAILABLE_PACKAGESBR_PLEASE_CLICK_ON_VIEW_DEVICESHTM), new XYConstraints(80, 200, -1, -1));
		this.add(m_AddSubscription, new XYConstraints(130, 250, -1, -1));
		
		// run() ignores this return value.
		return "Package loaded successfully.";
	}

	public boolean isReadOnly() {
		return false;
	}

	public void setReadOnly(boolean readOnly) {
		throw new UnsupportedOperationException("Operation not supported at this moment!");
	}
} // ObjectPackageSubscribe
