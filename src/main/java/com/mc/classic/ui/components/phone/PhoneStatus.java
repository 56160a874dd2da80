package com.mc.classic.ui.components.phone;

import com.mc.classic.ui.components.panel.RoundedGradientJPanel;
import com.mc.classic.ui.components.slider.GradientSlider;
import com.mc.classic.ui.deviceaccess.devicemodel.model.LegacyDeviceModel;
import com.mc.common.Log;
import com.mc.common.ensemble.DeviceIF;
import com.mc.common.event.callback.IRepeatEvent;
import com.mc.common.resource.Messages;
import com.mc.common.util.RepeatThread;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.deprecated.table_layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Display control buttons for the Phone image
 * 
 * The user is allowed to control the playback of the phone video data through the playback
 * buttons and slider bar provided with the PhoneStatus control. The PhoneStatus control also
 * synchronizes the progress bar with the playback.
 */
public class PhoneStatus extends JPanel implements IRepeatEvent
{


	private static final Dimension s_PANELCENTER_SIZE = new Dimension(158, 47);

	/**
	 * Values used for the repeating thread to determine what mode is running.
	 * <ul>
	 * <li>SCAN_FORWARD</li>
	 * <li>SCAN_BACKWARD</li>
	 * <li>SCAN_PAUSED</li>
	 * </ul>
	 */
	private final static int
		SCAN_FORWARD  = 1,
		SCAN_BACKWARD = 2,
		SCAN_PAUSED   = 3;

	/**
	 * Flag to indicate that the thread should repeat for forward scanning.
	 */
	private boolean m_repeatForwardScan  = false;

	/**
	 * Flag to indicate that the thread should repeat for backward scanning.
	 */
	private boolean m_repeatBackwardScan = false;

	/**
	 * Flag to indicate that the thread should repeat for paused mode.
	 */
	private boolean m_repeatPaused       = false;

	/**
	 * True only while m_btnPlay_actionPerformed runs, eventRepeat puts the slider back to 100 or a
	 * seek puts it on the frame shown.
	 */
	private boolean m_playPressed = false;

	JButton
		m_btnBack         ,
		m_btnBackStep     ,
		m_btnForwardStep  ,
		m_btnForward      ,
		m_btnPause        ,
		m_btnPlay         ;

	GradientSlider
		m_slider          ;

	SliderListener
		m_sliderListener  = new SliderListener();

	protected LegacyDeviceModel
		m_legacyDeviceModel;

	/**
	 * Reference to the DeviceIF controlling this phone.
	 */
	protected DeviceIF
		m_deviceIF;

	/**
	 * Reference to the PhoneImage for the phone.
	 */
	protected PhoneImage
		m_phoneImage;

    protected int
        m_width;

	/**
	 * Constructor for the PhoneStatus control.
	 * 
	 * @param deviceIF
	 *            DeviceIF that controls this phone.
	 * @param phoneImage
	 *            PhoneImage for this phone.
	 */
	public PhoneStatus(DeviceIF deviceIF, PhoneImage phoneImage )
	{
		m_deviceIF = deviceIF;
		m_phoneImage = phoneImage;
		// Without a phone image (a panel that lays the controls out itself) the width starts at 0.
		// resetWidth repeats the same 6-pixel inset.
		m_width = (m_phoneImage != null ? m_phoneImage.getWidth() : 0) - 6;
		
		// A failure here is only logged. The panel may be left partly built and playback not
		// started.
		try
		{
			jbInit();
			// Construction resets live status and starts playback, so the panel begins in play
			// mode with the slider at 100.
			m_deviceIF.getTivoControlManager().resetLiveStatus();
			m_deviceIF.getTivoControlManager().playVideo();
			setSize(m_width, 40 );
		}
		catch( Exception ex )
		{
			Log.error("PhoneStatus, Error: " + ex );
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize the phone status panel.
	 */
	void jbInit() throws Exception
	{
		setOpaque(  false );

		
		RoundedGradientJPanel panelCenter = new RoundedGradientJPanel (
			true,
			6,6,
			0,0,SystemColor.control,
			0,50,SystemColor.controlShadow);
			panelCenter.setAlignmentY(0F);
			panelCenter.setOpaque(  false );
			panelCenter.setBorder(  true, SystemColor.controlDkShadow, 1 );
			


		// Minimum, maximum and preferred sizes are equal, so layouts keep the panel at 158 × 47.
		panelCenter.setMinimumSize(s_PANELCENTER_SIZE);
		panelCenter.setMaximumSize(s_PANELCENTER_SIZE);
		panelCenter.setPreferredSize(s_PANELCENTER_SIZE);

		// Create the control buttons
		m_btnBack        = new JButton(new ImageIcon(UIDefines.IMG_PHONE_BACK16));
		m_btnBackStep    = new JButton(new ImageIcon(UIDefines.IMG_PHONE_BACKSTEP16));
		m_btnForwardStep = new JButton(new ImageIcon(UIDefines.IMG_PHONE_FORWARDSTEP16));
		m_btnForward     = new JButton(new ImageIcon(UIDefines.IMG_PHONE_FORWARD16));
		m_btnPause       = new JButton(new ImageIcon(UIDefines.IMG_PHONE_PAUSE16));
		m_btnPlay        = new JButton(new ImageIcon(UIDefines.IMG_PHONE_PLAY16));

		m_btnBack       .setOpaque(false);
		m_btnBackStep   .setOpaque(false);
		m_btnForward    .setOpaque(false);
		m_btnForwardStep.setOpaque(false);
		m_btnPause      .setOpaque(false);
		m_btnPlay       .setOpaque(false);

		m_btnBack.setToolTipText(Messages.MSG_COMPONENT_SCAN_BACKWARDS_2);
		m_btnBack.addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) 
				{ m_btnBack_actionPerformed(e); }
		});
		m_btnBackStep .setToolTipText(Messages.MSG_COMPONENT_STEP_BACKWARDS_2);
		m_btnBackStep.addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) 
				{ m_btnBackStep_actionPerformed(e); }
		});
		m_btnForwardStep.setToolTipText(Messages.MSG_COMPONENT_STEP_FORWARD_2);
		m_btnForwardStep.addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) 
				{ m_btnForwardStep_actionPerformed(e); }
		});
		m_btnForward.setToolTipText(Messages.MSG_COMPONENT_SCAN_FORWARD_2);
		m_btnForward     .addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) 
				{ m_btnForward_actionPerformed(e); }
		});
		m_btnPause.setToolTipText(Messages.MSG_COMPONENT_PAUSE_LIVE_VIDEO);
		m_btnPause.addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) 
				{ m_btnPause_actionPerformed(e); }
		});
		m_btnPlay.setToolTipText(Messages.MSG_COMPONENT_PLAY_LIVE_VIDEO);
		m_btnPlay.addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) 
				{ m_btnPlay_actionPerformed(e); }
		});

		// The range 0 to 100 holds the visible percent from the control manager. It starts at 100,
		// the same value Play sets.
		m_slider = new GradientSlider(Color.GREEN, Color.BLUE, 0, 100, 100);
		m_slider.setBorderColor(SystemColor.controlDkShadow);
		m_slider.setBackgroundColor(SystemColor.controlShadow);
		m_slider.addChangeListener(m_sliderListener);

		// Define the layout of the buttons
		
		final int btnWidth = 22;
		// -1 columns take the remaining width on each side. The fixed columns add up to 4 + 7 × 22
		// = 158 and the rows to 4 + 22 + 10 + 4 = 40. Column 8 stays empty.
		double
			size[][] = {{
				-1, 4, btnWidth, btnWidth, btnWidth, btnWidth, btnWidth, btnWidth, btnWidth, -1},
				{ 4, btnWidth, 10, 4}};
	
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(2);
		tableLayout.setVGap(2);
	
		panelCenter.setLayout(tableLayout);
		
		panelCenter.add(m_btnBack,        "2, 1");
		panelCenter.add(m_btnBackStep,    "3, 1");
		panelCenter.add(m_btnForwardStep, "4, 1");
		panelCenter.add(m_btnForward,     "5, 1");
		panelCenter.add(m_btnPause,       "6, 1");
		panelCenter.add(m_btnPlay,        "7, 1");
		// The slider spans button columns 2 to 7 in the 10-pixel row.
		panelCenter.add(m_slider,         "2, 2, 7, 2");

        add( panelCenter );
        
	}
	
	/**
	 * Uses the same 6-pixel inset and 40-pixel height as the constructor.
	 */
	public void resetWidth(int width) {
	    m_width = width - 6;
	    setSize(m_width, 40);
	    repaint();
	}
	
	/**
	 * Stepping the backward button.
	 * 
	 * When the back button is pressed, this method will be called to determine the direction that
	 * the user wants to go to. This method will start a thread that will handle the step backwards
	 * event at the appropriate interval.
	 */
	synchronized void m_btnBack_actionPerformed(ActionEvent e)
    {
		// Repeated presses are ignored while already scanning backward, so only one backward
		// thread runs. Clearing the other flags makes a running forward or pause thread get false
		// from its next eventRepeat.
		if( !m_repeatBackwardScan )
		{
			m_repeatForwardScan = false;
			m_repeatBackwardScan = true;
			m_repeatPaused = false;
			// Steps backward every 250 ms until m_repeatBackwardScan is cleared.
			new RepeatThread( this, 250, SCAN_BACKWARD);
		}
	}

	/**
	 * Back button was pressed for a single step backward.
	 * 
	 * @param e
	 *            ActionEvent generated by the back button
	 */
	synchronized void m_btnBackStep_actionPerformed(ActionEvent e)
	{
		// Pausing first ends any scan. A new pause refresh thread starts only if the panel is not
		// already paused.
		m_btnPause_actionPerformed( e );
		m_deviceIF.getTivoControlManager().stepVideoBackward();
	}

	synchronized void m_btnForwardStep_actionPerformed(ActionEvent e)
	{
		m_btnPause_actionPerformed( e );
		m_deviceIF.getTivoControlManager().stepVideoForward();
	}

	/**
	 * 
	 * When the forward button is pressed, this method will be called to determine the direction
	 * that the user wants to go to. This method will start a thread that will handle the step
	 * forward event at the appropriate interval.
	 * 
	 * @param e
	 *            Event cause by user selecting the forward button.
	 */
	synchronized void m_btnForward_actionPerformed(ActionEvent e)
	{
		if( !m_repeatForwardScan )
		{
			m_repeatBackwardScan = false;
			m_repeatForwardScan = true;
			m_repeatPaused = false;
			new RepeatThread( this, 250, SCAN_FORWARD);
		}
	}

	/**
	 * Pause.
	 * 
	 * Pause the playback of the video using the tivo control manager. Handle the thread for the
	 * paused mode event.
	 * 
	 * @param e
	 *            Event generated by pressing the pause button.
	 */
	synchronized void m_btnPause_actionPerformed(ActionEvent e)
	{
		// A second pause press does nothing while paused, so only one refresh thread runs.
		if( !m_repeatPaused )
		{
			m_deviceIF.getTivoControlManager().pauseVideo();
			m_repeatForwardScan =
			m_repeatBackwardScan = false;
			m_repeatPaused = true;
			// Every 1000 ms the paused mode only refreshes the slider from the visible percent. It
			// does not move the video.
			new RepeatThread( this, 1000, SCAN_PAUSED);
		}

	}


	/**
	 * Handle the play action.
	 * 
	 * Initiate the play through the tivo control manager.
	 * 
	 * @param e
	 *            Event generated by the user pressing the play button.
	 */
	synchronized void m_btnPlay_actionPerformed(ActionEvent e)
	{
		// While this flag is set, stautControlInUse returns true, so the slider change from
		// setValue(100) below is not sent to stepVideoSpecifiedPosition as a user seek.
		m_playPressed = true;
		m_deviceIF.getTivoControlManager().playVideo();
		m_repeatForwardScan =
		m_repeatBackwardScan =
		m_repeatPaused = false;
		m_slider.setValue(100);
		m_playPressed = false;
	}

	


	/**
	 * Handle the execution of the repeat event that was initialized by the button pressed by the
	 * user.
	 * 
	 * When the repeat event is registered, it is assumed that the user is either using the forward
	 * button, the backward button or the pause state is in progress. Based on the current repeat
	 * mode, this method will process the event.
	 * 
	 * @param referenceNum
	 *            Reference number representing mode type to process.
	 * 
	 * @return True when still in the same repeat mode, otherwise false.
	 */
	public synchronized boolean eventRepeat(int referenceNum)
	{
	    // Without the primary lock no mode may continue. All flags are cleared, the slider goes
	    // back to 100 and the calling thread gets false.
	    if( !m_deviceIF.getIsLockedPrimary() ) {
	        m_repeatForwardScan =
	            m_repeatBackwardScan =
	            m_repeatPaused = false;
	        m_playPressed = true;
	        m_slider.setValue(100);
	        m_playPressed = false;
	        return false;
	    }
	    
		// Each mode returns only its own flag, so a thread whose mode was replaced or cleared gets
		// false even while another mode runs.
		if (referenceNum == SCAN_FORWARD )
		{
			if ( m_repeatForwardScan)
			{
				m_deviceIF.getTivoControlManager().stepVideoForward();
				int n = m_deviceIF.getTivoControlManager().getVisiblePercent();
				setSliderValue(n);
			}
			return m_repeatForwardScan;
		}

		if ( referenceNum == SCAN_BACKWARD )
		{
			if ( m_repeatBackwardScan)
			{
				m_deviceIF.getTivoControlManager().stepVideoBackward();
				int n = m_deviceIF.getTivoControlManager().getVisiblePercent();
				setSliderValue(n);
			}
			return m_repeatBackwardScan;
		}

		if ( referenceNum == SCAN_PAUSED )
		{
			if ( m_repeatPaused)
			{
				int n = m_deviceIF.getTivoControlManager().getVisiblePercent();
				setSliderValue(n);
			}
			return m_repeatPaused;
		}
		// Unknown reference numbers stop the thread.
		return false;
	}

	class SliderListener implements ChangeListener
	{
	  public void stateChanged(ChangeEvent e)
	  {
	  	// Seeks only on user moves. While a scan, the pause refresh or Play handling is active,
	  	// slider changes come from setSliderValue and must not be sent back as a position.
	  	if ( !stautControlInUse())
	  	{
	  		m_deviceIF.getTivoControlManager().stepVideoSpecifiedPosition(m_slider.getValue());
	        // A seek ends every repeat mode, so running threads get false on their next
	        // eventRepeat.
	        m_repeatForwardScan =
	        m_repeatBackwardScan =
	        m_repeatPaused = false;
	        int n = m_deviceIF.getTivoControlManager().getVisiblePercent();
	        m_playPressed = true;
	        setSliderValue(n);
	        m_playPressed = false;
	  	}
	  }
	}

	boolean stautControlInUse()
	{
		return m_repeatForwardScan || m_repeatBackwardScan || m_repeatPaused || m_playPressed;
	}

	void setSliderValue(int n)
	{
		m_slider.setValue(n);
	}

}
