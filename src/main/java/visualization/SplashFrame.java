package visualization;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/*
 * The SplashFrame class enables the MainFrame to open a splash screen at startup time.
 */
public class SplashFrame extends JFrame {

	/*
	 * The unique identifier of this serializable class.
	 */
	public static final long serialVersionUID = Initialization.SPLASH_FRAME;

	/*
	 * The image to show.
	 */
	protected ImageIcon imageIcon;

	/*
	 * The instance of this class.
	 */
	private static SplashFrame singleton;

	/*
	 * Private constructor enforces singleton pattern!
	 */
	private SplashFrame() {
		// A missing splash_screen.gif gives a null URL, and the ImageIcon constructor then throws.
		imageIcon = new ImageIcon(getClass().getClassLoader().getResource("splash_screen.gif"));
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The frame is exactly the size of the image, so it must be loaded before the size is set;
		// setSize also has to come before setLocation, which uses the width and height.
		this.setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight());
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred on the screen: for a 1024 by 768 screen and a 400 by 300 image the top left
		// corner is at (312, 234).
		this.setLocation(
			(int) ((dimension.width - this.getWidth()) * 0.5),
			(int) ((dimension.height - this.getHeight()) * 0.5)
		);
		// setUndecorated works only while the frame is not displayable, so it has to be called
		// before the frame is first shown.
		this.setUndecorated(true);
	}

	/*
	 * Returns the instance of the splash frame.
	 *
	 * @return SplashFrame
	 */
	public static SplashFrame getInstance() {
		// The instance is created lazily and without synchronization.
		if (singleton == null)
			singleton = new SplashFrame();

		return singleton;
	}
	
	/*
	 * Draws the splash image onto the frame.
	 */
	@Override
	public void	paint(Graphics graphics) {
		// Draws into the graphics argument and calls no superclass painting, so only the image
		// at (0, 0) is painted.
		graphics.drawImage(imageIcon.getImage(), 0, 0, this);
	}
}
