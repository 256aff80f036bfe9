/*
 * Builds a Swing panel that turns the text in the clear field into ciphertext with
 * FemaKey.BLOWFISH and back again, and shows it centered in its own window. The constructor stacks
 * the rows made by the create methods, and those methods also place the shared text fields. The
 * button listeners read and write those same fields, which are the only state the handlers share.
 * startInFrame is called after construction, and closing its window ends the whole JVM.
 */
package gov.dorrario.util.password;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class encrypts and decrypts FEMA passwords utilizing the FEMA key.
 */
public class PasswordEncrypterGUI extends javax.swing.JPanel {
    static final long serialVersionUID = 1L;
		
	/**
	 * Laid out by the row builders and read or filled by the button listeners.
	 */
	private JTextField clearPassword = new JTextField();
	private JTextField encryptedPassword = new JTextField();
	private JTextField encryptedHexPassword = new JTextField();

	public PasswordEncrypterGUI() {
		super();

		this.setLayout(new GridLayout(4,1));
			
		this.add(createClearPanel(),null);
		this.add(createEncryptedPanel(),null);
		this.add(createButtonPanel(),null);
	}

	public void startInFrame(String title) {
		
		JFrame frame = new JFrame(title);
	  
		// System.exit(0) ends the JVM along with any other windows it runs, not just this frame.
		frame.addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) { 
                            System.exit(0); 
                        } 
		});

		frame.setContentPane(this);
		// pack sizes the frame from the preferred sizes first, because the centering below reads
		// getWidth and getHeight, which are zero before that.
		frame.pack();
			
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers by halving the leftover screen space: on a 1920x1080 screen a 620x150 frame gets
		// x = (1920 - 620) / 2 = 650 and y = (1080 - 150) / 2 = 465.
		int x = (int) ((d.getWidth() - frame.getWidth())/2.0);
		int y = (int) ((d.getHeight() - frame.getHeight())/2.0);
		frame.setLocation(x,y);
		frame.setVisible(true);
	}

	private JPanel createClearPanel() {
		JPanel clearPanel = new JPanel();

		clearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			
		JLabel clearLabel = new JLabel("Clear Password: ");
		// The 125-pixel label width matches the labels in the encrypted rows, so all the text
		// fields start in one column.
		clearLabel.setPreferredSize(new Dimension(125,20));
		clearPassword.setPreferredSize(new Dimension(480,20));

		clearPanel.add(clearLabel);
		clearPanel.add(clearPassword);
      
		return clearPanel;
	}
		
	private JPanel createEncryptedPanel() {			
		JPanel encryptedPanel = new JPanel();
		JPanel caret = new JPanel();
		JPanel hex = new JPanel();

		encryptedPanel.setLayout(new GridLayout(2,1));
		caret.setLayout(new FlowLayout(FlowLayout.LEFT));
		hex.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JLabel encryptedLabel = new JLabel("Encrypted Password: ");
		encryptedLabel.setPreferredSize(new Dimension(125,20));
		encryptedPassword.setPreferredSize(new Dimension(480,20));

		// The blank label keeps the second field indented to the same column as the one above it.
		JLabel encryptedHexLabel = new JLabel("");
		encryptedHexLabel.setPreferredSize(new Dimension(125,20));
		encryptedHexPassword.setPreferredSize(new Dimension(480,20));

		caret.add(encryptedLabel);
		caret.add(encryptedPassword);

		hex.add(encryptedHexLabel);
		hex.add(encryptedHexPassword);

		encryptedPanel.add(caret);
		encryptedPanel.add(hex);

		return encryptedPanel;
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		JButton encryptButton = new JButton("Encrypt");
		JButton decryptButton = new JButton("Decrypt");
		JButton resetButton = new JButton("Reset");

		encryptButton.setPreferredSize(new Dimension(80,23));
		decryptButton.setPreferredSize(new Dimension(80,23));
		resetButton.setPreferredSize(new Dimension(80,23));

		buttonPanel.add(encryptButton);
		buttonPanel.add(decryptButton);
		buttonPanel.add(resetButton);

		// Install event listeners.
		encryptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Encrypts whatever the clear field holds, even when it is empty; on any
					// exception the stack trace goes to standard error and the encrypted field
					// keeps its old text.
					encryptedPassword.setText(FemaKey.BLOWFISH.encrypt(clearPassword.getText()));
				} 
				catch (Exception ex) { ex.printStackTrace(); }
			}
		});

		decryptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Decrypts only non-empty text, so pressing Decrypt on a blank field leaves
					// the clear field as it is; a failed decrypt prints the exception and also
					// leaves it unchanged.
					if (encryptedPassword.getText() != null && encryptedPassword.getText().length() != 0) {
						clearPassword.setText(FemaKey.BLOWFISH.decrypt(encryptedPassword.getText()));
					}
				} 
				catch (Exception ex) { ex.printStackTrace(); }
			}
		});

		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					clearPassword.setText("");
					encryptedPassword.setText("");
					encryptedHexPassword.setText("");
				}
				catch (Exception ex) { ex.printStackTrace(); }
			}
		});

		return buttonPanel;
	}

	/**
	 * Display the usage for this class and exit.
	 */
	public static void printUsageAndExit() {
		System.out.println();
		System.out.println("PasswordEncrypterGUI");
		System.out.println("   Encrypts and decrypts FEMA passwords");
		System.out.println();
		System.out.println("Usage:");
		System.out.println("   PasswordEncrypterGUI");
		System.out.println();

		System.exit(1);
	}

	/**
	 * Main method entry point.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		PasswordEncrypterGUI gui = new PasswordEncrypterGUI();
		gui.startInFrame("Password Encrypter GUI");
		
	}
}
