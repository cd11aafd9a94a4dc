/*
 * Runs a ping tool on one form where the user enters a host, port, interval and options. Ok picks
 * a probe by port: 80 checks an HTTP response, 443 an HTTPS response, and any other port opens a
 * raw socket. Each probe is a TimerTask that repeats on its own timer, adds an "is alive" or "no
 * answer" line to the form, and can flash or vibrate when the host answers. Stop cancels the timer
 * and shows the settings again. The display, form, options and timer are shared across these
 * steps, and startApp must run before any screen or alert code.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.HttpsConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;
import calrarel.io.FakeConnector;

public class pinger extends FakeMIDlet implements CommandListener
{
 /**
  * Set only in startApp, so mainScreen, flash and the vibrate calls need startApp to have run
  * first.
  */
 FakeDisplay display;

 /**
  * One form serves as both the settings screen and the result log, and each switch empties it with
  * deleteAll.
  */
 Form form = new Form("Pinger");
 TextField host;
 TextField port;
 private TextField interval;

 private Command ok;
 private Command exit;
 private Command stop;

 /**
  * A new Timer replaces this one each time a probe starts, and Stop cancels whichever one is
  * current.
  */
 private Timer timer;

 /**
  * Passed to vibrate each time a host answers and Vibrate is selected.
  */
 int vInterval = 1;
 /**
  * The append order in the constructor fixes the indexes the tasks check: 0 is flash and 1 is
  * vibrate.
  */
 ChoiceGroup options = new ChoiceGroup("Options", Choice.MULTIPLE);

 /**
  * Registers the class with CalraRel on load; staticClinitSuperClone repeats the same call.
  */
 static
 {
  CalraRel.classLoaded("pinger");
 }

 public pinger()
 {
  options.append("Flash on alive", null);
  options.append("Vibrate on alive", null);

  host = new TextField("Host", "203.0.113.57", 50, TextField.URL);
  port = new TextField("Port", "80", 10, TextField.NUMERIC);
  interval = new TextField("Interval", "3", 5, TextField.NUMERIC);

  ok = new Command("Ok", Command.OK, 1);
  exit = new Command("Exit", Command.EXIT, 2);
  stop = new Command("Stop", Command.STOP, 1);
 }

 public void flash()
 {
  // Calls flashBacklight four times, each with 250.
  for(int i = 0; i < 4; i ++)
  {
   display.flashBacklight(250);
  }
 }

 public void mainScreen()
 {
  form.deleteAll();
  // Stop is taken off so the settings screen offers only Exit and Ok.
  form.removeCommand(stop);

  form.append(host);
  form.append(port);
  form.append(interval);
  form.append(options);

  form.addCommand(exit);
  form.addCommand(ok);

  form.setCommandListener(this);
  display.setCurrent(form);
 }

 public void ping()
 {
  // Empties the settings so only result lines build up on the form.
  form.deleteAll();
  form.removeCommand(ok);
  form.addCommand(stop);

  timer = new Timer();
  class pingTimerTask extends TimerTask
  {
   static
   {
    CalraRel.classLoaded("pinger$1pingTimerTask");
   }

   public void run()
   {
    SocketConnection socket = null;
    InputStream is = null;

    try
    {
     // Being alive here means the socket and its input stream opened, with no data read. Any
     // IOException from either counts as no answer.
     socket = (SocketConnection) FakeConnector.open("socket://"+host.getString()+":"+port.getString());
     is = socket.openInputStream();

     form.append(host.getString()+" is alive\n");
     if(options.isSelected(0))
      flash();
     if(options.isSelected(1))
      display.vibrate(vInterval);
    }
    catch(IOException error)
    {
     form.append("no answer from "+host.getString()+"\n");
    }
    finally
    {
     // The stream and the socket each close in their own try, so a failed stream close still lets
     // the socket close.
     try
     {
      if(is != null)
      {
       is.close();
      }
     }
     catch(IOException error)
     {
      error.printStackTrace();
     }

     try
     {
      if(socket != null)
      {
       socket.close();
      }
     }
     catch(IOException error)
     {
      error.printStackTrace();
     }
    }

   }

   public static void staticClinitSuperClone()
   {
    CalraRel.classLoaded("pinger$1pingTimerTask");
   }

   public static void staticSuperCleaningRoutine() {}
  }

  // The period is the Interval field in seconds times 1000: "3" pings at once and then every 3000
  // ms. commandAction lets no empty, zero or negative Interval reach here, as schedule and
  // parseInt would throw.
  timer.schedule(new pingTimerTask(), 0, Integer.parseInt(interval.getString()) * 1000);
 }

 public void pingHTTP()
 {
  form.deleteAll();
  form.removeCommand(ok);
  form.addCommand(stop);

  timer = new Timer();
  class httpTimerTask extends TimerTask
  {
   static
   {
    CalraRel.classLoaded("pinger$1httpTimerTask");
   }

   public void run()
   {
    HttpConnection connection = null;

    try
    {
     // The URL carries no port, because the port field only chooses this mode.
     connection = (HttpConnection)FakeConnector.open("http://"+host.getString());

     // Any code other than 200 counts as no answer even when the server replied, for example a 301
     // redirect.
     if(connection.getResponseCode() != HttpConnection.HTTP_OK)
     {
      form.append("no answer from "+host.getString()+"\n");
     }
     else
     {
      form.append(host.getString()+" is alive\n");
      if(options.isSelected(0))
       flash();
      if(options.isSelected(1))
       display.vibrate(vInterval);
     }
    }
    catch(IOException error)
    {
     form.append("no answer from "+host.getString()+"\n");
    }
    finally
    {
     try
     {
      if(connection != null)
      {
       connection.close();
      }
     }
     catch(IOException error)
     {
      error.printStackTrace();
     }
    }
   }

   public static void staticClinitSuperClone()
   {
    CalraRel.classLoaded("pinger$1httpTimerTask");
   }

   public static void staticSuperCleaningRoutine() {}
  }

  // Uses the same period rule as the socket probe, so "3" repeats every 3000 ms.
  timer.schedule(new httpTimerTask(), 0, Integer.parseInt(interval.getString()) * 1000);
 }

 public void pingHTTPs()
 {
  form.deleteAll();
  form.removeCommand(ok);
  form.addCommand(stop);

  timer = new Timer();
  class httpsTimerTask extends TimerTask
  {
   static
   {
    CalraRel.classLoaded("pinger$1httpsTimerTask");
   }

   public void run()
   {
    HttpsConnection connection = null;

    try
    {
     connection = (HttpsConnection) FakeConnector.open("https://"+host.getString());

     // Opens and closes the data stream before asking for the response code.
     connection.openDataInputStream().close();

     if(connection.getResponseCode() != HttpConnection.HTTP_OK)
     {
      form.append("no answer from "+host.getString()+"\n");
     }
     else
     {
      form.append(host.getString()+" is alive\n");
      if(options.isSelected(0))
       flash();
      if(options.isSelected(1))
       display.vibrate(vInterval);
     }
    }
    catch(IOException error)
    {
     form.append("no answer from "+host.getString()+"\n");
    }
    finally
    {
     try
     {
      if(connection != null)
      {
       connection.close();
      }
     }
     catch(IOException error)
     {
      error.printStackTrace();
     }
    }
   }

   public static void staticClinitSuperClone()
   {
    CalraRel.classLoaded("pinger$1httpsTimerTask");
   }

   public static void staticSuperCleaningRoutine() {}
  }

  timer.schedule(new httpsTimerTask(), 0, Integer.parseInt(interval.getString()) * 1000);
 }

 public void startApp()
 {
  display = FakeDisplay.getDisplay(this);
  mainScreen();
 }

 public void pauseApp() {}

 public void destroyApp(boolean unconditional)
 {
  notifyDestroyed();
 }

 public void commandAction(Command c, Displayable d)
 {
  // CalraRel sees every command first; if it handles one, nothing below runs.
  if(CalraRel.previewCommandAction(this, c, d))
   return;

  // Commands are matched by label, so the labels given in the constructor must match these strings
  // exactly.
  String label = c.getLabel();

  if(label.equals("Exit"))
  {
   destroyApp(true);
  }
  else if(label.equals("Stop"))
  {
   // Stop only appears after a probe has started, and each probe sets timer first, so timer is set
   // here.
   timer.cancel();
   mainScreen();
  }
  else if(label.equals("Ok"))
  {
   // An Interval that can't be scheduled keeps the settings on screen.
   if(interval.getString().length() == 0 || Integer.parseInt(interval.getString()) <= 0)
    return;

   // A port of 80 picks HTTP and 443 picks HTTPS; any other number, such as 8080, falls through to
   // the raw socket probe.
   if(Integer.parseInt(port.getString()) == 80)
   {
    pingHTTP();
    return;
   }
   else if(Integer.parseInt(port.getString()) == 443)
   {
    pingHTTPs();
    return;
   }
   ping();
  }
 }

 public static void staticClinitSuperClone()
 {
  CalraRel.classLoaded("pinger");
 }

 public static void staticSuperCleaningRoutine() {}
}
