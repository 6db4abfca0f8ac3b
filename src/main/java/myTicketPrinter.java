import BreezyGUI.GBFrame;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.SecureRandom;
import java.util.Objects;

import javax.swing.JOptionPane;

public class myTicketPrinter extends GBFrame 
{

	private String band;         // band name
	private String date;         // date for show
	private String firstName;    // first name
	private String middleInitial; // middle initial
	private String lastName;     // last name
	private String password;     // password (to be generated)

	public void getInfo()
	{
			band = JOptionPane.showInputDialog("What is the name of the band?");
			// get band name from user
			
			date = JOptionPane.showInputDialog("What is the date of the show?");
			// get the date of the show
			// from the user
			
			firstName = Objects.toString(JOptionPane.showInputDialog("What is your first name?"), "");
			// get attendee's first name
			// from the user
			
			middleInitial = Objects.toString(JOptionPane.showInputDialog("What is your middle initial?"), "");
			// get middle initial from
			// the user
			
			lastName = Objects.toString(JOptionPane.showInputDialog("What is your last name?"), "");
			// get the last name from the user
			// a cancelled or closed name dialog counts as an empty answer
	}

	/**
	 * Needs getInfo to have filled every field with a non-null value. An empty middle initial
	 * drops both the initial and its extra space.
	 */
	public String generateName()
	{
			String name;
			// create attendee's complete
			// name, including middle initial
			// if present
			
			if (middleInitial.length() > 0)
				name = firstName + " " + middleInitial + " " + lastName;
			else
				name = firstName + " " + lastName;
			
			return (name);
			// return the name
	}

	/**
	 * Builds up to three initials plus a number from 0 to 10000 inclusive. Rounding makes 0 and
	 * 10000 half as likely as the other values. The number is not zero-padded, so "Jane Q Public"
	 * with 0.04821 gives "JQP482".
	 */
	public String createPassword()
	{
			String passwordText;
			int randomNumber;
			String initials;
			String initialsWithMiddle;
			String initialsWithLast;
			// create a random password using up to three letters
			// and a number from 0 to 10000.
			randomNumber = (int) Math.round(new SecureRandom().nextDouble() * 10000.0);
			
			// Each empty name part is skipped, so a password for all-empty names is digits only.
			if (firstName.length() > 0)
				initials = firstName.substring(0,1);
			else
				initials = "";
			// get first initial first
			
			if (middleInitial.length() > 0)
				initialsWithMiddle = initials + middleInitial.substring(0, 1);
			else
			{
				initialsWithMiddle = initials;
			}
			// put on middle initial
			
			if (lastName.length() > 0)
				initialsWithLast = initialsWithMiddle + lastName.substring(0, 1);
			else
				initialsWithLast = initialsWithMiddle;
			// put on last initial
			
			passwordText = initialsWithLast + randomNumber;
			// add the random number on to the
			// initials and return the resulting
			// password
			
			return (passwordText);
			// return the password
	}

	/**
	 * Compares the whole name exactly and case-sensitively, so a name with a middle initial, such
	 * as "Ann Q Pierce", never equals a two-part entry.
	 */
	public boolean checkName(String name)
	{
			boolean ok;
			String bannedName1;
			String bannedName2;
			String bannedName3;
			String bannedName4;
			String bannedName5;
			// check the name to ensure they are not on the
			// banned list. If they are not, assign "true".
			// otherwise set it to "false"

			ok = true;
			// by default, assume the name is okay
			
			bannedName1 = "Tom Marlow";
			bannedName2 = "Ann Pierce";
			bannedName3 = "Lisa Norton";
			bannedName4 = "Mark Dalton";
			bannedName5 = "Kevin Shaw";
			// create some example banned names that
			// will be used to compare the name against
			
			if (name.equals(bannedName1) ||
						name.equals(bannedName2) ||
						name.equals(bannedName3))
				ok = false;
			
			if (name.equals(bannedName4) ||
					name.equals(bannedName5))
			ok = false;
			
			/*
             *  
             * check each of the names. If that name is equal to any
             * of them, then set "ok" to false.
			*/

			return (ok);
			// return the result
	}

	public void generateTicket(String name)
	{
			String msg;
			// generate the attendee's ticket

			msg = "";
			// reset message box display to be blank
			
			msg = msg + "JOE BLOGGS PRESENTATIONS PRESENTS:\n";
			// add information about the show
			
			msg = msg + band + "\n";
			msg = msg + date + "\n";
			// add infomation about the band and date
			
			msg = msg + "Ticketholder's name: " + name + "\n";
			// add the attendee's name to the ticket
			
			msg = msg + "Ticketholder's password: " + password + "\n";
			// add the generated password
			
			JOptionPane.showMessageDialog(null, msg);
			// show the attendee's ticket to the user
			
	}

	
	/**
	 * Names of 20 characters or fewer come back unchanged, and a 25-character name keeps its first
	 * 20. main calls this after checkName, so the ban check sees the full name.
	 */
	public String modifyName(String name)
	{
			// modify the attendee's name so that
			// it does not exceed 20 characters.
			// If more than 20 characters, truncate
			// back to 20 characters.
			
			int len;
			
			len = name.length();
			// get the current length
			
			if (len > 20)
				name = name.substring(0, 20);
			
			return(name);
			// return the original or modified
			// name, whichever is appropriate
			
			
	}

	
	
	/**
	 * Writes to a fixed path and replaces any file already there. An IOException from opening it
	 * reaches the caller, and closing the PrintWriter also closes the FileWriter.
	 */
	public void generateHTMLTicket(String name) throws IOException
	{
			// generate an HTML file that can
			// be viewed in a web browser, holding
			// the show details, the name and
			// the generated password.
			
			FileWriter writer;
			PrintWriter out;
			// establish the file writer
			
			writer = new FileWriter("c:\\ticket.html");
			// open the file on C: drive.
			// Replace the location with
			// your own location that you
			// wish to use.
			
			out = new PrintWriter(writer);
			// open the print writer
			
			out.print("<HTML><BODY>");
			// start the HTML document
			
			out.print("<p>------------------------------------------------</p>");
			out.print("<H1 style='color:blue;'>JOE BLOGGS PRESENTATIONS PRESENTS</H1>");
			out.print("<p>&nbsp;</p>");
			out.print("<H3 style='color:green;'>" + escapeHtml(band) + "</h3>");
			out.print("<H3 style='color:green;'>" + escapeHtml(date) + "</h3>");
			out.print("<p>&nbsp;</p>");
			out.print("<H6 style='color:red;'>" + escapeHtml(name) + "</h6>");
			out.print("<H6 style='color:red;'>" + escapeHtml(password) + "</h6>");
			// format the HTML output
			// and include the name and
			// the password in the output
			
			out.print("</BODY></HTML>");
			// end the HTML file
			
			out.close();
			// flush and close the file
	}

	// escape characters that have a meaning in HTML
	private static String escapeHtml(String text)
	{
			// Returns the same text that string concatenation prints for null, keeping the HTML
			// ticket in step with the dialog.
			if (text == null)
				return ("null");
			
			// The ampersand is replaced first so the entities added by later replacements are not
			// escaped again; "<" becomes "&lt;", not "&amp;lt;".
			return (text.replace("&", "&amp;")
					.replace("<", "&lt;")
					.replace(">", "&gt;")
					.replace("\"", "&quot;")
					.replace("'", "&#39;"));
	}

	public void printMessage()
	{
			messageBox("Sorry, we cannot sell you a ticket.");
			// sorry, if we get here
	}

	/**
	 * Must be called before generateTicket or generateHTMLTicket, which otherwise show "null" as
	 * the password.
	 */
	public void setPassword(String newPassword)
	{
			password = newPassword;
			// public way to set the password
	}

	public static void main(String[] args)
	{
			myTicketPrinter tkt;
	        String fullName;
	        String shortName;
	        String password;
	        boolean ok;
			// declare an object to utilize the ticket printer
			// constructor

			tkt = new myTicketPrinter();
			// instantiate the ticket printer
			
			tkt.getInfo();
			// get show and attendee details
			fullName = tkt.generateName();
			// build the attendee's full name
			
			ok = tkt.checkName(fullName);
			// check to see if the attendee has a banned name
			// if they do, don't allow them to go
			
			if (ok)
			{
					// if they are allowed to go
					shortName = tkt.modifyName(fullName);
					// boil the name down to 20 characters
					// if it exceeds 20 characters
					
					password = tkt.createPassword();
					// create a new password for the attendee
					
					tkt.setPassword(password);
					// store the password for the ticket
					
					tkt.generateTicket(shortName);
					
					try
					{
						// An I/O failure is only reported on the console, and the dialog ticket
						// has already been shown by then.
						tkt.generateHTMLTicket(shortName);
					} catch (IOException exception)
					{
						System.out.println("Error occurred: " + exception);
					}
				
			}
				else
						{
							// otherwise...
							// if they are on the list show
							// the sorry message
							tkt.printMessage();
						}

		}

	}
