/*
 * Turns a list of captured frames into a fixed-rate stream of raw pixel byte arrays. Frames are
 * repeated or skipped so that their timing, taken from frame IDs, maps onto a sequence that
 * advances by m_sequenceDelta on each call. The constructor records the first and last frame
 * numbers and loads the first frame. Each getNextVideo call then moves along the list while the
 * sequence has reached the next frame's offset, and returns the current frame's bytes.
 */
package com.mc.classic.ui.components.phone;

import com.mc.common.Objectvector;
import com.mc.common.ensemble.FrameData;

import java.awt.image.BufferedImage;

import javax.media.Buffer;
import javax.media.util.ImageToBuffer;

public class VideoProducer {

	protected Objectvector
		m_framesVector = null;
	protected int
		m_currentFrameRate = 0,
		m_desiredFrameRate = 0,
		m_sequenceDelta = 0; // m_currentFrameRate / m_desiredFrameRate
	protected FrameData
		m_currentFrame = null;

	protected byte [] m_currentImage = null;

	protected int
		m_nextFrameSequenceNo = 0,
		m_startFrameIndex = 0,
		m_endFrameIndex = 0,
		m_framesVectorIndex = 0,
		m_sequenceNumber = 0;

	public VideoProducer(Objectvector framesVector,
			int currentFrameRate, int desiredFrameRate )
	{
		m_framesVector = framesVector;
		// fixed source rate; the currentFrameRate argument is not used
		m_currentFrameRate = 100;
		m_desiredFrameRate = desiredFrameRate != 0 ? desiredFrameRate : 5;
		if ( m_desiredFrameRate > m_currentFrameRate )
		{
			m_desiredFrameRate = m_currentFrameRate;
		}

		// Integer division against the fixed rate of 100: a desired rate of 5 (also the default
		// for 0) gives 20, 30 gives 3, and anything above 100 is clamped so that it gives 1.
		m_sequenceDelta = m_currentFrameRate / m_desiredFrameRate;

		m_startFrameIndex = ((FrameData) m_framesVector.elementAt( 0 )).getFrameID();
		m_endFrameIndex =
			((FrameData) m_framesVector.elementAt( m_framesVector.size()-1 )).getImage().getFrameIndex();

		//prime the pump
		m_currentFrame = (FrameData) m_framesVector.elementAt( m_framesVectorIndex++ );
		m_currentImage = getImage( m_currentFrame );
		m_nextFrameSequenceNo = getNextFrameSequenceNumber();
	}

	/**
	 * Example with delta 20 and frame IDs 100, 110 and 150: the first call returns frame 100
	 * because sequence 0 is below offset 10. The second call moves to frame 110, since sequence 20
	 * has reached 10 but not 50. The third call returns frame 110 again.
	 */
	public byte [] getNextVideo()
	{
		while ( m_sequenceNumber >= m_nextFrameSequenceNo &&
				m_currentFrame != null )
		{
			m_currentFrame = (FrameData) m_framesVector.elementAt( m_framesVectorIndex++ );
			m_currentImage = getImage( m_currentFrame );
			m_nextFrameSequenceNo = getNextFrameSequenceNumber();
		}

		m_sequenceNumber += m_sequenceDelta;
		return m_currentImage;
	}

	private int getNextFrameSequenceNumber()
	{
		// Offsets are the frame ID minus the first frame's ID; with no next frame, the offset lies
		// one delta past the last frame's index.
		FrameData nextFrame = (FrameData) m_framesVector.elementAt(m_framesVectorIndex);
		if ( nextFrame != null )
		{
			return nextFrame.getFrameID() - m_startFrameIndex;
		}

		return ( m_endFrameIndex - m_startFrameIndex ) + m_sequenceDelta;
	}

	private byte [] getImage( FrameData frameData )
	{
		byte[] output = null;
		if ( frameData != null )
		{
			if ( frameData.getImage() != null )
			{
				BufferedImage bufferedImage = frameData.getImage().getBufferedImage();
				Buffer buffer = ImageToBuffer.createBuffer(bufferedImage, m_desiredFrameRate);
				int[] data = (int[]) buffer.getData();
				// Each int from the JMF buffer becomes four bytes, lowest byte first, so
				// 0x11223344 is stored as 0x44, 0x33, 0x22, 0x11. A null frame, or a frame without
				// an image, yields null.
				output = new byte[4 * data.length];
				for (int i = 0; i < data.length; i++) {
				  int pos = i*4;
				  output[pos] = (byte) ((data[i] >>> 0) & 0xFF);
				  output[pos+1] = (byte) ((data[i] >>> 8) & 0xFF);
				  output[pos+2] = (byte) ((data[i] >>> 16) & 0xFF);
				  output[pos+3] = (byte) ((data[i] >>> 24) & 0xFF);
				}
			}
		}
		return output;
	}
}
