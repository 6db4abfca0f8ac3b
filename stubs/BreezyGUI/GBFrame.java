package BreezyGUI;

import javax.swing.JOptionPane;

// Stand-in for the BreezyGUI textbook library's GBFrame, which no package
// registry serves. It holds only the member that this program calls.
public class GBFrame
{

	// show the message in a modal dialog and return once it is closed
	public void messageBox(String message)
	{
			JOptionPane.showMessageDialog(null, message);
	}
}
