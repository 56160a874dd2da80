// Stand-in for the host's glass pane (not served by any registry): draws a translucent drag image at a
// point, and plays a short "drop" animation, a rectangle that grows and fades.
package com.mc.studio.views.frame.panes;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.Timer;

public class GhostGlassPane extends JComponent
{
    private static final long serialVersionUID = 1L;
    private static final int STEPS = 12;

    private BufferedImage m_image;
    private Point m_point = new Point();
    private Rectangle m_animation;
    private int m_step;

    public GhostGlassPane()
    {
        setOpaque(false);
    }

    public void setImage(BufferedImage image)
    {
        m_image = image;
    }

    /** The centre of the drag image. */
    public void setPoint(Point point)
    {
        m_point = new Point(point);
    }

    /** The area the drag image covers, with a margin so its previous position is repainted too. */
    public Rectangle getRepaintRect()
    {
        if (m_image == null)
            return new Rectangle(m_point.x - 1, m_point.y - 1, 2, 2);
        return new Rectangle(m_point.x - m_image.getWidth() / 2 - 20, m_point.y - m_image.getHeight() / 2 - 20,
                m_image.getWidth() + 40, m_image.getHeight() + 40);
    }

    public void startAnimation(Rectangle bounds)
    {
        m_animation = new Rectangle(bounds);
        m_step = 0;
        setVisible(true);
        Timer timer = new Timer(30, null);
        timer.addActionListener(e -> {
            if (++m_step > STEPS)
            {
                timer.stop();
                m_animation = null;
                if (m_image == null)
                    setVisible(false);
            }
            repaint();
        });
        timer.start();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        if (m_image != null)
        {
            g2.setComposite(AlphaComposite.SrcOver.derive(0.5f));
            g2.drawImage(m_image, m_point.x - m_image.getWidth() / 2, m_point.y - m_image.getHeight() / 2, null);
        }
        Rectangle r = m_animation;
        if (r != null)
        {
            int grow = m_step * 3;
            g2.setComposite(AlphaComposite.SrcOver.derive(1f - (float) m_step / (STEPS + 1)));
            g2.setColor(new Color(60, 120, 220));
            g2.setStroke(new BasicStroke(3f));
            g2.drawRect(r.x - grow, r.y - grow, r.width + 2 * grow, r.height + 2 * grow);
        }
        g2.dispose();
    }
}
