/*
 * Groups UI helpers that share the one Context given at construction: long toasts (the title
 * argument is never displayed), optional info logging, exception logging, a success/failure alert
 * dialog, and logout. Logout clears app-wide static search and list state, then starts the login
 * screen as a fresh task.
 */
package renvozo.com.app.minitracker.Tavl.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.slf4j.Logger;

import renvozo.com.app.minitracker.Act_Main_Admin;
import renvozo.com.app.minitracker.Act_TAVL_Login;
import renvozo.com.app.minitracker.R;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;

public class MenuController {
	
	Context _context;
	public MenuController(Context context)
    {
        _context = context;            
    }
	
	public void Show_Toast_message(String title, String message){
		Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
	}
	
	public void Show_Toast_message(String title, String message,Logger _LOGGER){
		_LOGGER.info(message);
		Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
	}
	/**
	 * Unlike the previous overload, this one logs a separate logMessage while the toast shows
	 * message.
	 */
	public void Show_Toast_message(String title, String message, String logMessage,Logger _LOGGER){
		_LOGGER.info(logMessage);
		Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
	}
	
	public void Menu_Logout(String messageContent){
		
		ApplicationStatistics.TAVLSearch_ObjectListArray = null;
    	ApplicationStatistics.TAVLSearch_ObjectNameArray= null;
    	ApplicationStatistics.SettingWhenSave = false;
    	Act_Main_Admin.songsList = new ArrayList<>();
    	Act_Main_Admin.detailedObjectList =new ArrayList<>();
    	Act_Main_Admin.objectSearchList = new ArrayList<>();
    	// Static state is reset before the login activity starts, so the new screen sees empty
    	// lists and a loginstatus of 0.
    	Act_TAVL_Login.loginstatus = 0;
    	Act_TAVL_Login.filterAdminUser = "";
		Intent intent = new Intent(_context, Act_TAVL_Login.class);
		// FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
		// Together they discard the existing back stack, so Back cannot return to a logged-in
		// screen.
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(intent);
		 
	}
	
	public void LogExpection(Logger _LOGGER,Exception ex,String title){
		
			// The stack trace is written into a string so the whole trace goes out as one error
			// entry. The title is logged separately only when non-empty, and a null title throws
			// NullPointerException.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			_LOGGER.error(sw.toString());
			
			if(!title.equals(""))
			{
				_LOGGER.info("Expection Related Info : "+title);
			}
	}
	
	/**
	 * Uses the context argument rather than the stored one. status picks the success or failure
	 * icon, and a null status throws on unboxing. The OK listener does nothing, so the button
	 * simply closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.ic_dialog_succeess : R.drawable.ic_dialog_fail);


        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
}
