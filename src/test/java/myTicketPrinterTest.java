/*
 * Runs the ticket program's main method with scripted answers and checks both the ticket dialog
 * text and the HTML ticket it writes. runProgram starts a background thread that, every 50 ms,
 * scans the open windows on the event thread. Input dialogs take the next answer, and message
 * texts are collected in the shared messages list. The ticket file is deleted after each test, so
 * tests don't see each other's tickets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

// Runs myTicketPrinter.main as the program runs itself, answering its
// dialogs: each input dialog takes the next answer, and the text of each
// message dialog is recorded before it is closed. A null answer is what a
// cancelled input dialog gives.
public class myTicketPrinterTest
{

	/**
	 * The tests read the written ticket from this absolute Windows path.
	 */
	private static final File TICKET = new File("c:\\ticket.html");

	/**
	 * Filled on the event thread and read only after runProgram has joined the answerer.
	 */
	private final List<String> messages = new ArrayList<String>();

	// a dialog left unanswered blocks main: fail rather than hang
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	@After
	public void removeTicket()
	{
			// File.delete also removes an empty directory, so this also undoes the mkdir in the
			// unwritable-ticket test.
			TICKET.delete();
	}

	private void runProgram(String... answers) throws Exception
	{
			// A LinkedList can hold the null answers used for cancelled dialogs, where an
			// ArrayDeque would reject them.
			final Deque<String> pending = new LinkedList<String>(Arrays.asList(answers));
			final AtomicBoolean done = new AtomicBoolean(false);
			Thread answerer = new Thread(() ->
			{
				try
				{
					while (!done.get())
					{
						// Swing components are touched only on the event thread, which keeps
						// running while main blocks in a modal dialog.
						SwingUtilities.invokeAndWait(() -> answerShowingDialogs(pending));
						Thread.sleep(50);
					}
				} catch (Exception exception)
				{
					// answering stops; the timeout fails the test
				}
			});
			answerer.start();
			try
			{
				myTicketPrinter.main(new String[0]);
			} finally
			{
				// Stops the answerer even when main throws, and joins it so that no scan runs into
				// the next test.
				done.set(true);
				answerer.join();
			}
			// A leftover answer means the program showed fewer input dialogs than scripted.
			assertTrue("unanswered: " + pending, pending.isEmpty());
	}

	private void answerShowingDialogs(Deque<String> pending)
	{
			for (Window window : Window.getWindows())
			{
				// Closed dialogs stay in getWindows, so hidden ones are skipped rather than
				// answered twice.
				if (!(window instanceof JDialog) || !window.isShowing())
					continue;
				// Dialogs built by JOptionPane have the pane as their first content component.
				JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				// poll gives null once the answers run out, the same as a cancel.
				if (pane.getWantsInput())
					pane.setInputValue(pending.poll());
				else
					messages.add(String.valueOf(pane.getMessage()));
				pane.setValue(JOptionPane.OK_OPTION);
				// Hiding the dialog ends its modal wait, so the show call in main returns.
				window.setVisible(false);
			}
	}

	private String ticketText() throws Exception
	{
			return new String(Files.readAllBytes(TICKET.toPath()), StandardCharsets.UTF_8);
	}

	// the number from the password line of the one ticket dialog shown
	private String passwordOnTicket(String initials)
	{
			assertEquals(1, messages.size());
			// For "Ticketholder's password: JQP42\n" group 1 is "42", and the method returns
			// "JQP42".
			Matcher matcher = Pattern.compile("Ticketholder's password: " + initials + "(\\d+)\n")
					.matcher(messages.get(0));
			assertTrue(messages.get(0), matcher.find());
			int number = Integer.parseInt(matcher.group(1));
			assertTrue(number >= 0 && number <= 10000);
			return initials + matcher.group(1);
	}

	@Test
	public void sellsATicket() throws Exception
	{
			// The event name's &, < and > must appear raw in the dialog but escaped in the HTML.
			runProgram("Q&A <Live>", "2027-03-01", "Jane", "Q", "Public");
			String password = passwordOnTicket("JQP");
			String ticket = messages.get(0);
			assertTrue(ticket.contains("Q&A <Live>\n2027-03-01\n"));
			assertTrue(ticket.contains("Ticketholder's name: Jane Q Public\n"));
			String html = ticketText();
			assertTrue(html.contains("Q&amp;A &lt;Live&gt;"));
			assertTrue(html.contains(">Jane Q Public<"));
			assertTrue(html.contains(">" + password + "<"));
	}

	@Test
	public void refusesABannedAttendee() throws Exception
	{
			runProgram("The Band", "2027-03-01", "Tom", "", "Marlow");
			assertEquals(Arrays.asList("Sorry, we cannot sell you a ticket."), messages);
			assertFalse(TICKET.exists());
	}

	@Test
	public void emptyMiddleInitialIsLeftOut() throws Exception
	{
			runProgram("The Band", "2027-03-01", "Jane", "", "Public");
			passwordOnTicket("JP");
			assertTrue(messages.get(0).contains("Ticketholder's name: Jane Public\n"));
			assertTrue(ticketText().contains(">Jane Public<"));
	}

	@Test
	public void longNameIsCutTo20OnBothTickets() throws Exception
	{
			// "Maximilian R Worthington" has 24 characters, and its first 20 end at "Worthin".
			runProgram("The Band", "2027-03-01", "Maximilian", "R", "Worthington");
			assertTrue(messages.get(0).contains("Ticketholder's name: Maximilian R Worthin\n"));
			assertTrue(ticketText().contains(">Maximilian R Worthin<"));
	}

	@Test
	public void emptyNamesGiveADigitsOnlyPassword() throws Exception
	{
			runProgram("The Band", "2027-03-01", "", "", "");
			passwordOnTicket("");
	}

	@Test
	public void cancelledNameDialogsCountAsEmpty() throws Exception
	{
			// Null answers must give the same empty initials as empty strings.
			runProgram("The Band", "2027-03-01", null, null, null);
			passwordOnTicket("");
	}

	@Test
	public void unwritableTicketIsReportedAfterTheDialog() throws Exception
	{
			// A directory at the ticket path makes opening the file for writing fail.
			assertTrue(TICKET.mkdir());
			PrintStream console = System.out;
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			System.setOut(new PrintStream(printed, true));
			try
			{
				runProgram("The Band", "2027-03-01", "Jane", "Q", "Public");
			} finally
			{
				System.setOut(console);
			}
			// The ticket dialog is still shown before the write error is printed.
			passwordOnTicket("JQP");
			assertTrue(printed.toString().startsWith("Error occurred: java.io.FileNotFoundException"));
	}
}
