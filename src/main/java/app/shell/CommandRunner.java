/*
 * Runs a command through Runtime.exec with an overall time limit and returns its standard output
 * as one string. executeWithTimeout starts a CommandThread and waits for it. That thread starts
 * the process, reads stdout and stderr on two StreamReaderThreads, waits for the process to exit,
 * then gives the stdout reader up to one second to finish. Only the stdout text reaches the
 * caller; stderr is read and thrown away.
 */
package app.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommandRunner extends Thread {
	public static String execute(String command, long timeout) {
		long readTimeout = 1000;
		return executeWithTimeout(command, timeout, readTimeout);
	}

	/**
	 * Runs the command on its own thread and waits up to processTimeout ms. Returns whatever
	 * output is set by then. That is null if the command has not finished, exec failed, or reading
	 * failed.
	 */
	public static String executeWithTimeout(String command, long processTimeout, long readTimeout){

		CommandThread commandThread = new CommandThread(command, readTimeout);
		commandThread.start();
		
		
		try 
		{
			// A processTimeout of 0 makes join wait with no limit, as Thread.join(0) does.
			commandThread.join(processTimeout);
		} 
		catch (InterruptedException e) 
		{

		}
		if( commandThread.isAlive() )
		{
			// Interrupting a thread that is blocked in waitFor ends it through the
			// InterruptedException branch, which sets no output.
			commandThread.interrupt();
		}
		String result = commandThread.getOutput();
		return result;
	}


	public static class CommandThread extends Thread
	{
		public String output = null;
		public String command = null;

		public CommandThread(String command, long timeout)
		{
			setCommand(command);
			setTimeout(timeout);
		}
		
		public String getCommand() {
			return command;
		}

		public String getOutput() {
			return output;
		}

		public void setCommand(String command) {
			this.command = command;
		}

		public void setExitCode(Integer exitCode) {
		}

		public void setOutput(String output) {
			this.output = output;
		}

		public void setTimeout(long timeout) {
		}

		public void run()
		{
			try {
				java.lang.Process process = Runtime.getRuntime().exec(getCommand());
				
				StreamReaderThread streamReader = new StreamReaderThread( process.getInputStream() );
				streamReader.start();
				// Stderr is read on its own thread so the process is not held up writing to a pipe
				// that nobody reads.
				new StreamReaderThread( process.getErrorStream() ).start();
				
				// Reads stdout and stderr while the process runs, then allows the reader 1000 ms
				// after exit.
				int exitCode = process.waitFor();
				
				try 
				{
					// If the reader is still running after one second, it has not set its output
					// yet, so null is passed on.
					streamReader.join(1000L);
				} 
				catch (InterruptedException e) 
				{

				}
				if( streamReader.isAlive() )
				{
					streamReader.interrupt();
				}
				String output = streamReader.getOutput();
				
				setExitCode(exitCode);
				setOutput(output);
				process.destroy();
			} 
			catch (IOException e) 
			{
				// An exec or stream failure leaves output null.
				setExitCode(Integer.MAX_VALUE);
			} 
			catch (InterruptedException e) 
			{
				setExitCode(Integer.MIN_VALUE);
			}
		}
	}

	public static class StreamReaderThread extends Thread
	{
		public InputStream stream = null;
		public String output;
		
		public StreamReaderThread(InputStream stream)
		{
			setStream(stream);
		}
		
		public String getOutput() {
			return output;
		}
		public void setOutput(String output) {
			this.output = output;
		}
		public void setStream(InputStream stream) 
		{
			this.stream = stream;
		}

		public void run()
		{
			StringBuilder output = new StringBuilder();

			BufferedReader inReader = null;
			try 
			{
				inReader = new BufferedReader(new InputStreamReader(stream));

				String line = "";
				while ((line = inReader.readLine()) != null) 
				{
					// Lines are joined with no separator, so output a, newline, b comes back as
					// ab.
					output.append(line);
				}
				inReader.close();
				setOutput(output.toString());
			} 
			catch (Exception e) 
			{
				// Any read error gives null instead of partial text.
				setOutput(null);
			}
			finally
			{
				if( inReader != null )
				{
					try 
					{
						inReader.close();
					} 
					catch (IOException e) 
					{
					}
				}
			}
		}
	}
}
