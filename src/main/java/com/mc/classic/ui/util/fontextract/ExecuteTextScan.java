package com.mc.classic.ui.util.fontextract;

import com.mc.common.Config;
import com.mc.common.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the text-scan tool with the file names as its arguments, its output and errors written to
 * the debug files.
 */
public class ExecuteTextScan
{
  private static final String KEY_TEXTSCAN = "textscan.executable";

  private static final String KEY_WORKING_DIR = "textscan.workingDir";

  private static final String KEY_DEBUG_OUTPUT = "textscan.debugOutput";

  private static final String KEY_DEBUG_ERROR = "textscan.debugError";

  protected String textscan  = "c:\\harmony\\device\\textscan\\Debug\\textscan";

  protected String workingDir  = "c:\\temp\\";

  protected String outFile   = "scan.out";

  protected String errFile   = "scan.err";

  protected String extractFile = Config.getInstallDir() + "/fonttool_extract.dat";

  protected String[] inputFiles;

  private boolean debugEnabled =true;

  public ExecuteTextScan(String output, String[] images)
  {
    textscan = Config.getInstallDir() + "/textscan";
    workingDir = Config.getInstallDir();
    // The config values are appended to the install dir with a separator added. For
    // example, installDir "/opt" and "scan.out" give "/opt/scan.out".
    outFile = workingDir+"/"+(Config.get(KEY_DEBUG_OUTPUT) != null ? Config.get(KEY_DEBUG_OUTPUT) : outFile);
    errFile = workingDir+"/"+(Config.get(KEY_DEBUG_ERROR) != null ? Config.get(KEY_DEBUG_ERROR) : errFile);
    inputFiles = images;
    extractFile = output;
  }

  public ExecuteTextScan(String[] images)
  {
    this(null, images);
  }

  boolean execute()
  {
    List<String>    command = new ArrayList<String>();
    command.add(textscan);
    // -o option followed by the filename where the extracted font file shall be
    // saved. If not specified the default file will be created
    if( extractFile!=null )
    {
      command.add("-o");
      command.add(extractFile);
    }
    for (int i=0; i<inputFiles.length; i++)
    {
      command.add(inputFiles[i]);
    }

    Log.debug3("TextScan", command.toString());

    try
    {
      // Each name is one argument of its own, and the tool's output and errors go to their
      // files. Waiting for the tool and then printing its output file makes this call block
      // until the tool exits. This happens only when debugEnabled is true.
      Process proc = new ProcessBuilder(command).redirectOutput(new File(outFile)).redirectError(new File(errFile)).start();
      try
      {
      if( debugEnabled )
      {
        try
        {
          if (proc.waitFor() != 0)
            System.err.println("exit value = " + proc.exitValue());
        }
        catch(InterruptedException e)
        {
          System.err.println(e);
        }
        InputStream     inputstream;
        inputstream = new FileInputStream(outFile);
        BufferedReader  bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
        String          line;
        while ((line = bufferedreader.readLine()) != null) System.out.println(line);
        inputstream.close();
      }
      }
      finally
      {
        proc.getInputStream().close();
        proc.getErrorStream().close();
        proc.getOutputStream().close();
      }
    }
    catch (IOException io)
    {
      Log.error("","IOException in ExecuteTextScan! " + io);
      return false;
    }
    return true;
  }


  public static void main1(String[] args) throws IOException {
    ExecuteTextScan scan = new ExecuteTextScan(args);
    scan.execute();
    System.out.println("Done");
  }

  public static void main(String[] args) {
    String command = "C:\\harmony\\device\\textscan\\Debug\\textscan -o c:\\harmony\\RRR_E815.dat c:\\harmony\\RRR_E815  1> C:\\temp\\scan.out 2> C:\\temp\\scan.err";

    try {
      Runtime r = Runtime.getRuntime();
      r.exec(new String[]{ "cmd", "/c", command });
      System.out.println("done");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
