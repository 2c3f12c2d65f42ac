/*
 * Builds web-service URLs with ServiceStatistics and sends authenticated HTTP GET requests through
 * HttpGetRequest, handing each result back as a ServiceResponse. There are two families of calls.
 * The older overloads take credentials from the static UserInfo and turn every exception into a
 * response with code 0. The Logger overloads pass the URL to callServiceByURL, which reads
 * credentials from the "MyPREFERENCES" shared preferences, maps failures to codes -1 to -4 and
 * logs each outcome. GetUserInformation(Logger) writes the "password" and "fullUserName" entries
 * that callServiceByURL reads; until it has run, those reads fall back to empty strings.
 * Separately, getChangeLogList parses a change-log XML feed into static fields of
 * ApplicationStatistics.
 */
package renvozo.com.app.minitracker.Tavl.WebAPI;

import Authenticate.HttpGetRequest;

import Domains.ServiceResponse;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.slf4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import renvozo.com.app.minitracker.MainApplication;
import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.Utilities.Conversion;
import renvozo.com.app.minitracker.Tavl.Utilities.XMLParser;

/**
 * The class has no fields. Each method creates its own ServiceStatistics, Conversion and
 * HttpGetRequest, so instances are cheap and interchangeable. All state that outlives a call sits
 * in the UserInfo statics, the ApplicationStatistics statics or the shared preferences.
 */
public class ServiceCaller {
    /**
     * The username sent is built from the raw UserInfo name and client code, with no URI encoding.
     * Nothing is written to preferences, unlike the Logger overload further down.
     */
    public ServiceResponse GetUserInformation() {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        String serviceURL;
        try {
            // The same full username is used both as a URL parameter and as the login name passed
            // to ExecuteHttpGet on the next line.
            serviceURL = new ServiceStatistics().GetUserGeneralInforamtionUrl(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()));
            // UserInfo keeps the password Base64-encoded, so it is decoded just before it is
            // handed to the request.
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()), serviceURL,"");
        } catch (NoSuchAlgorithmException e) {
            // Every failure becomes code 0 with empty content, and the exception message goes in
            // the third slot. That message can be null for exceptions created without one.
            return new ServiceResponse(0, "", e.getMessage());
        } catch (ClientProtocolException e) {
            // This catch must stay ahead of the IOException catch. ClientProtocolException is a
            // subclass of IOException, and reversing the order would not compile.
            return new ServiceResponse(0, "", e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (Exception e) {
            return new ServiceResponse(0, "", e.getMessage());
        }
        // Reached only when ExecuteHttpGet returns normally. Its result is passed through
        // unchanged.
        return response;
    }

    /**
     * The URL is built from the logged-in user's id and role id plus the requested parentId.
     * Failure handling matches GetUserInformation: code 0, empty content, exception message.
     */
    public ServiceResponse GetClientGroupUser_1(int parentId) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetClientGroupUserUrl_1(UserInfo.get_id(),UserInfo.getRoleId(),parentId),"");
        } catch (NoSuchAlgorithmException e) {
            response =new ServiceResponse(0, "", e.getMessage());
            return response;
        } catch (ClientProtocolException e) {
            response =new ServiceResponse(0, "", e.getMessage());
            return response;
        } catch (IOException e) {
            response =new ServiceResponse(0, "", e.getMessage());
            return response;
        }
        catch(Exception ex) {
            response =new ServiceResponse(0, "", ex.getMessage());
            return response;
        }
        return response;
    }

    /**
     * Before building the URL, the clientId is stored in preferences as a string. Later readers of
     * "clientId" therefore see the last client requested here, even if the request itself fails.
     */
    public ServiceResponse GetAdvanceLandMarks(int clientId,int groupId,int type ,String isReverseGeocoding, Logger Logger)
    {
        SharedPreferences sharedpreferences;
        SharedPreferences.Editor editor;
        sharedpreferences = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        editor.putString("clientId", Integer.toString(clientId));
        // commit() writes synchronously on the calling thread, so the value is persisted before
        // the network call begins. Its boolean result is not checked.
        editor.commit();
        String serviceURL = new ServiceStatistics().GetAdvanceLandMarksUrl(clientId,groupId,type,isReverseGeocoding);
        return callServiceByURL(serviceURL,Logger);
    }


    /**
     * A per-user variant of GetAdvanceLandMarks. It records clientId the same way.
     */
    public ServiceResponse GetAdvanceLandMarksForUser(int clientId, int userId, Logger Logger)
    {
        SharedPreferences sharedpreferences;
        SharedPreferences.Editor editor;
        sharedpreferences = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        editor.putString("clientId", Integer.toString(clientId));
        editor.commit();
        // The group id is fixed at 0 and the type argument is the literal string "Simple". Only
        // clientId and userId vary between calls.
        String serviceURL = new ServiceStatistics().GetAdvanceLandMarksUrlForUser(clientId, 0, userId,"Simple");
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse UpdateImageCode(int objectId,int imageCode, Logger Logger)
    {
        // The object id and the new image code go straight to the URL builder. The shared helper
        // supplies credentials and logging.
        String serviceURL = new ServiceStatistics().updateLandMarksImageCode(objectId,imageCode);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse UpdateComment(int objectId, String comment, Logger Logger)
    {
        // The comment text is passed to the URL builder as given. This method does not encode it.
        String serviceURL = new ServiceStatistics().updateLandMarksComment(objectId, comment);
        return callServiceByURL(serviceURL,Logger);
    }

    /**
     * Unlike the older trip call, this request carries a token derived from the password rather
     * than a reverse-geocoding flag.
     */
    public ServiceResponse GetTripDataNew(final int unitId, final String fromDate, final String toDate, String defaultTimeZone, String defaultOffset, final Logger Logger) {

        // The stored password is decoded and then encoded again by Conversion, and the encoded
        // form is what getToken receives.
        String decodedPass = new Conversion().DecodeBase64(UserInfo.get_password());
        String encodedPass = new Conversion().EncodeBase64(decodedPass);
        String token = new Conversion().getToken(encodedPass);
        // defaultOffset must be a decimal integer string: "210" parses to 210, while "3.5" or ""
        // throws NumberFormatException. That exception is thrown here, before any request is made,
        // and nothing in this method catches it.
        final String serviceURL = new ServiceStatistics().GetTripDataUrlNew(unitId, Integer.parseInt(defaultOffset), token, fromDate, toDate);
        return callServiceByURL(serviceURL,Logger);
    }

    /**
     * Legacy overload, authenticated from UserInfo, with failures mapped to code 0. It builds the
     * same URL as the Logger overload.
     */
    public ServiceResponse GetAdminClientGroups(int clientId) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetAdminClientGroupsUrl(clientId),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

    /**
     * Fetches landmarks for the logged-in user id. The reverse-geocoding flag is forwarded as a
     * string.
     */
    public ServiceResponse GetLandMarks(String isReverseGeocoding) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetLandMarksUrl(UserInfo.get_id(),isReverseGeocoding),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

    /**
     * Fetches landmarks for an explicit client, group and state. Unlike its Logger twin, it does
     * not record clientId in preferences.
     */
    public ServiceResponse GetLandMarks(int clientId,int groupId,int state ,String isReverseGeocoding) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetLandMarksUrl(clientId,groupId,state,isReverseGeocoding),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

	/*
	-----------------------------------------------------------------------------
	     			UnitInfo: Contains Devices Info
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetUnitCurrentInforamtion(int unitId,String isReverseGeocoding) {
        // Fetches the current information for one unit. The response is whatever ExecuteHttpGet
        // returns, with no post-processing.
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetUnitCurrentInformation(unitId,isReverseGeocoding),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

	/*
	-----------------------------------------------------------------------------
	      				Search
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetSearchUnits(String objectIdList,String requestFlag,String isReverseGeocoding) {
        // The URL combines the user's id and role with the caller's object id list, request flag
        // and geocoding flag.
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetSearchUnitsUrl(UserInfo.get_id(),UserInfo.getRoleId(),objectIdList,requestFlag,isReverseGeocoding),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }
	/*
	-----------------------------------------------------------------------------
	     			Alert: Gets Alerts For One Device
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetAlerts(int unitId) {
        // Fetches alerts for one unit with no date range. The three-argument overload below adds
        // dates.
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            // The alerts URL is printed to standard output and then built a second time for the
            // request, from the same unitId.
            System.out.println(new ServiceStatistics().GetAlertsUrl(unitId));
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetAlertsUrl(unitId),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

    /**
     * The date strings are passed to the URL builder untouched, so their format must match what
     * that builder expects.
     */
    public ServiceResponse GetAlerts(int unitId,String dateFrom,String dateTo) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetAlertsUrl(unitId,dateFrom,dateTo),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

	/*
	-----------------------------------------------------------------------------
	     			Parmeter: Gets Parameters for One Device
	----------------------------------------------------------------------------
	 */

    public ServiceResponse GetParameter(long messageId) {
        // messageId is a long because message ids are passed at full width to the URL builder.
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetParameterUrl(messageId),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

	/*
	-----------------------------------------------------------------------------
	  Distance Traveled
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetDistanceData(int unitId) {
        // Requests the distance data for a single unit.
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),new ServiceStatistics().GetDistanceDataUrl(unitId),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "",e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        catch (Exception e) {
            return new ServiceResponse(0, "",e.getMessage());
        }
        return response;
    }

    /**
     * This is the date-bounded trip request that carries the geocoding flag, in contrast to
     * GetTripDataNew's token and offset.
     */
    public ServiceResponse GetTripData(int unitId,String fromDate,String toDate,String isReverseGeocoding) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),
                    new ServiceStatistics().GetTripDataUrl(unitId, fromDate, toDate, isReverseGeocoding), "");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (Exception e) {
            return new ServiceResponse(0, "", e.getMessage());
        }
        return response;
    }

    /**
     * Track data for a date range. It shares the credential and failure handling of the other
     * legacy calls.
     */
    public ServiceResponse GetTrackDateSelection(int unitId,String fromDate,String toDate) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            response = execute.ExecuteHttpGet(UserInfo.GetFullUsername(UserInfo.get_name(), UserInfo.get_clientCode()), new Conversion().DecodeBase64(UserInfo.get_password()),
                    new ServiceStatistics().GetTrackDateSelectionUrl(unitId,fromDate,toDate),"");
        } catch (NoSuchAlgorithmException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (ClientProtocolException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (IOException e) {
            return new ServiceResponse(0, "", e.getMessage());
        } catch (Exception e) {
            return new ServiceResponse(0, "", e.getMessage());
        }
        return response;
    }


    /**
     * All Logger overloads funnel through here. Credentials come from the shared preferences
     * rather than UserInfo, with empty strings when the keys are missing. Each exception type gets
     * its own negative code: -1 for NoSuchAlgorithmException, -2 for ClientProtocolException, -3
     * for IOException and -4 for anything else. The message goes in the content slot and the full
     * stack trace in the exception slot, so callers can tell failures apart by code.
     */
    public ServiceResponse callServiceByURL(String ServiceURL,Logger Logger) {
        ServiceResponse response = null;
        HttpGetRequest execute = new HttpGetRequest();
        try {
            SharedPreferences sharedpreferences;
            sharedpreferences = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
            // The stored password is still Base64-encoded, which is why it is decoded here.
            // GetUserInformation(Logger) stores it in that form.
            response = execute.ExecuteHttpGet(sharedpreferences.getString("fullUserName",""),
                    new Conversion().DecodeBase64(sharedpreferences.getString("password", "")),
                    ServiceURL, "");
        } catch (NoSuchAlgorithmException e) {
            response = new ServiceResponse(-1, e.getMessage(),getExceptionStackTrackString(e));
        } catch (ClientProtocolException e) {
            // Must precede the IOException catch, for the same subclass reason as in the legacy
            // methods.
            response = new ServiceResponse(-2, e.getMessage(),getExceptionStackTrackString(e));
        } catch (IOException e) {
            response = new ServiceResponse(-3, e.getMessage(),getExceptionStackTrackString(e));
        }
        catch (Exception e) {
            response = new ServiceResponse(-4, e.getMessage(),getExceptionStackTrackString(e));
        }
        // The response code, content and exception text are logged at info level for every
        // outcome, successful or mapped.
        Logger.info("Service Call Response :  ResponseCode : " + response.getResponseCode() + ", \n ResponseContent : " +response.getContent()+ ", \n ResponseExpection : " +response.getException());
        return response;
    }
    /**
     * This is the call that primes the preferences read by callServiceByURL, so the other Logger
     * overloads depend on it having run first. It stores the password as held in UserInfo, then
     * stores a full username built from the URI-encoded name and client code.
     */
    public ServiceResponse GetUserInformation(Logger Logger) throws Exception {
        // store credential into shared prefarence

        SharedPreferences sharedpreferences;
        SharedPreferences.Editor editor;
        sharedpreferences = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // The value is written still encoded, and callServiceByURL decodes it on every request.
        editor.putString("password", UserInfo.get_password());
        String userName ="";
        try {
            // Uri.encode percent-escapes reserved characters, so a name such as "a b" becomes
            // "a%20b" before it is joined with the client code.
            userName = UserInfo.GetFullUsername(Uri.encode(UserInfo.get_name()), Uri.encode(UserInfo.get_clientCode()));
            editor.putString("fullUserName",userName);
        }
        catch (Exception e)
        {
            // If building the name throws, the stack trace is printed and "fullUserName" keeps its
            // previous value, or stays absent.
            e.printStackTrace();
        }
        // The commit must come before the read on the next line; otherwise the URL would be built
        // from the old stored username.
        editor.commit();

        // The username is read back from preferences rather than taken from the local variable. If
        // encoding failed above, the previously stored name or "" is used instead.
        String serviceURL = new ServiceStatistics().GetUserGeneralInforamtionUrl(sharedpreferences.getString("fullUserName", ""));
        return callServiceByURL(serviceURL, Logger);

    }

    /**
     * The same URL as the legacy GetClientGroupUser_1. This version authenticates from preferences
     * and uses the negative failure codes.
     */
    public ServiceResponse GetClientGroupUser_1(int parentId, Logger Logger){
        String serviceURL = new ServiceStatistics().GetClientGroupUserUrl_1(UserInfo.get_id(),UserInfo.getRoleId(),parentId);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetAdminClientGroups(int clientId, Logger Logger) {
        String serviceURL = new ServiceStatistics().GetAdminClientGroupsUrl(clientId);
        return callServiceByURL(serviceURL,Logger);
    }

    /**
     * Landmarks for the logged-in user's id, sent through the shared preference-authenticated
     * helper.
     */
    public ServiceResponse GetLandMarks(String isReverseGeocoding, Logger Logger) {
        String serviceURL = new ServiceStatistics().GetLandMarksUrl(UserInfo.get_id(),isReverseGeocoding);
        return callServiceByURL(serviceURL,Logger);
    }

    /**
     * Unlike the legacy overload with the same parameters, this one records clientId in
     * preferences before the call.
     */
    public ServiceResponse GetLandMarks(int clientId,int groupId,int state ,String isReverseGeocoding, Logger Logger) {
        SharedPreferences sharedpreferences;
        SharedPreferences.Editor editor;
        sharedpreferences = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        editor.putString("clientId", Integer.toString(clientId));
        editor.commit();

        String serviceURL = new ServiceStatistics().GetLandMarksUrl(clientId,groupId,state,isReverseGeocoding);
        return callServiceByURL(serviceURL,Logger);
    }

    /**
     * Client-wide last event id. GetLastEventIdUser below narrows the request to one user.
     */
    public ServiceResponse GetLastEventId(int clientId, Logger Logger) {
        String serviceURL = new ServiceStatistics().GetLastEventId(clientId);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetLastEventIdUser(Logger Logger) {
        // All three ids come from UserInfo, so they reflect whichever user is currently loaded
        // there.
        String serviceURL = new ServiceStatistics().GetLastEventIdUser(UserInfo.get_clientId(), UserInfo.getMasterGroupId(), UserInfo.get_id());
        return callServiceByURL(serviceURL,Logger);
    }
	/*
	-----------------------------------------------------------------------------
	     			UnitInfo: Contains Devices Info
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetUnitCurrentInforamtion(int unitId,String isReverseGeocoding, Logger Logger) {
        // The Logger twin of the legacy unit-information call.
        String serviceURL = new ServiceStatistics().GetUnitCurrentInformation(unitId,isReverseGeocoding);
        return callServiceByURL(serviceURL,Logger);
    }

	/*
	-----------------------------------------------------------------------------
	      				Search
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetSearchUnits(String objectIdList,String requestFlag,String isReverseGeocoding , Logger Logger) {
        // User id and role id are taken from UserInfo; the caller supplies the object id list and
        // the flags.
        String serviceURL = new ServiceStatistics().GetSearchUnitsUrl(UserInfo.get_id(),UserInfo.getRoleId(),objectIdList,requestFlag,isReverseGeocoding);
        return callServiceByURL(serviceURL,Logger);
    }
	/*
	-----------------------------------------------------------------------------
	     			Alert: Gets Alerts For One Device
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetAlerts(int unitId,Logger Logger) {
        // Alerts for one unit, without a date range.
        String serviceURL = new ServiceStatistics().GetAlertsUrl(unitId);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetAlerts(int unitId,String dateFrom,String dateTo,Logger Logger) {
        String serviceURL = new ServiceStatistics().GetAlertsUrl(unitId,dateFrom,dateTo);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetAlertsGraph(int unitId,String dateFrom,String dateTo,Logger Logger,int dataSourceId) {
        // Like the dated GetAlerts, with a dataSourceId also passed to the URL builder.
        String serviceURL = new ServiceStatistics().GetAlertsUrlGraph(unitId,dateFrom,dateTo,dataSourceId);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetEventNotification(int lastEventId, int clientId, Logger Logger) {
        // lastEventId and clientId go straight into the URL.
        String serviceURL = new ServiceStatistics().GetEventNotificationUrl(lastEventId,clientId);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetEventNotificationUser(int clientId, int masterGroupId, int userId, int lastEventId, Logger Logger) {
        // The per-user counterpart takes client, master group and user ids explicitly, rather than
        // reading them from UserInfo as GetLastEventIdUser does.
        String serviceURL = new ServiceStatistics().GetEventNotificationUrlUser(clientId, masterGroupId, userId, lastEventId);
        return callServiceByURL(serviceURL,Logger);
    }

	/*
	-----------------------------------------------------------------------------
	     			Parmeter: Gets Parameters for One Device
	----------------------------------------------------------------------------
	 */

    public ServiceResponse GetParameter(long messageId, Logger Logger) {
        // Parameters are looked up by message id rather than unit id.
        String serviceURL = new ServiceStatistics().GetParameterUrl(messageId);
        return callServiceByURL(serviceURL,Logger);
    }

	/*
	-----------------------------------------------------------------------------
	  Distance Traveled
	-----------------------------------------------------------------------------
	 */

    public ServiceResponse GetDistanceData(int unitId, Logger Logger) {
        // Distance data for one unit, sent through the shared helper.
        String serviceURL = new ServiceStatistics().GetDistanceDataUrl(unitId);
        return callServiceByURL(serviceURL,Logger);
    }



    public ServiceResponse GetTripData(int unitId,String fromDate,String toDate,String isReverseGeocoding, Logger Logger) {
        // Trip data with the geocoding flag. GetTripDataNew is the token-based alternative.
        String serviceURL = new ServiceStatistics().GetTripDataUrl(unitId,fromDate,toDate,isReverseGeocoding);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetTrackDateSelection(int unitId,String fromDate,String toDate, Logger Logger) {
        // Track data for a date range, using the original URL builder.
        String serviceURL = new ServiceStatistics().GetTrackDateSelectionUrl(unitId,fromDate,toDate);
        return callServiceByURL(serviceURL,Logger);
    }

    public ServiceResponse GetTrackDateSelectionNew(int unitId,String fromDate,String toDate, Logger Logger) {
        // Same inputs as GetTrackDateSelection, but built with GetTrackDateSelectionUrlNew.
        String serviceURL = new ServiceStatistics().GetTrackDateSelectionUrlNew(unitId,fromDate,toDate);
        return callServiceByURL(serviceURL,Logger);
    }


    /*
        -----------------------------------------------------------------------------
        Get Object Command
        -----------------------------------------------------------------------------
         */
    public ServiceResponse GetObjectCommands(int unitId, Logger Logger) {
        // Lists the commands available for a unit.
        String serviceURL = new ServiceStatistics().GetObjectCommandsUrl(unitId);
        return callServiceByURL(serviceURL,Logger);
    }
    /*
    -----------------------------------------------------------------------------
    Get SendSMSCommand
    -----------------------------------------------------------------------------
     */
    public ServiceResponse GetSendSMSCommand(int unitId, int commandId,String SMSTxt,int clientId, Logger Logger) {
        // The SMS text is handed to the URL builder as given, together with the unit, command and
        // client ids.
        String serviceURL = new ServiceStatistics().GetSendSMSCommandUrl(unitId, commandId, SMSTxt, clientId);
        return callServiceByURL(serviceURL,Logger);
    }

    /**
     * Wraps a JSON fragment in an outer object for some caller names and returns it unchanged for
     * others. Most wrapping names place the fragment under the key held in
     * ServiceStatistics.JsonPreantTag. "GetLandMarks2" uses the key "landMarks". Names that are
     * not listed fall through to the unchanged result.
     */
    public String AddParentTagToJason(String jason,String callerMethodName)
    {
        // The names are matched with ==, so a match depends on reference equality with these
        // string literals. For example, if jason is "[1,2]" and the name matches "GetAlerts", the
        // result is { "T" :  [1,2]}, where T is the JsonPreantTag value.
        if(callerMethodName == "GetClientGroupUser")
            return "{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else if(callerMethodName == "GetAdminClientGroups")
            return "{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else if(callerMethodName == "GetLandMarks")
            return jason;
        else if(callerMethodName == "GetLandMarks1")
            return jason;
        else if(callerMethodName == "GetUnitCurrentInforamtion")
            return jason;
        else if(callerMethodName == "GetLandMarks2")
            return "{ \"landMarks\" :  "+ jason + "}";
        else if(callerMethodName == "GetSearchUnits")
            return jason;
        else if(callerMethodName == "GetAlerts")
            return "{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else if(callerMethodName == "GetAlerts1")
            return"{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+  jason + "}";
        else if(callerMethodName == "GetParameter")
            return"{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+  jason + "}";
        else if(callerMethodName == "GetDistanceData")
            return "{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else if(callerMethodName == "GetTripData")
            return "{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else if(callerMethodName == "GetTripData1")
            return "{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else if(callerMethodName == "GetTrackData")
            return jason;
        else if(callerMethodName == "GetTrackDateSelection")
            return jason;
        else if(callerMethodName == "GetGraphData")
            return"{ \"" + ServiceStatistics.JsonPreantTag +  "\" :  "+ jason + "}";
        else
            return jason;
    }

    /**
     * printStackTrace writes the exception, its frames and its cause chain into a StringWriter,
     * and that buffered text is returned as one string.
     */
    public String getExceptionStackTrackString(Exception e){
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        return stacktrace;
    }

    /**
     * Downloads the change-log XML and turns each AVLVersion element into a map holding id,
     * versionName, newFeatures, date, logURL and apkURL. The first element is treated as the
     * latest release, so the feed's order matters. The method returns "OK", "NODATA" when there
     * are no elements, or "ERROR" when any exception occurs.
     */
    public String getChangeLogList(Logger Logger)
    {
        String ResponseCode = "OK";
        try {
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(parser.getXmlFromUrl(ApplicationStatistics.ChangeLogXmlURL));
            NodeList items = doc.getElementsByTagName("AVLVersion");
            if (items.getLength() > 0) {
                // The list is replaced only when elements exist. On "NODATA" the previous list is
                // kept, while an exception partway through leaves a partially filled new list.
                ApplicationStatistics.changeLogItems = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < items.getLength(); i++) {
                    HashMap<String, String> details = new HashMap<String, String>();
                    Element e = (Element) items.item(i);
                    details.put("id", parser.getValue(e, "id"));
                    details.put("versionName", parser.getValue(e, "versionName"));
                    if (i == 0) {
                        ApplicationStatistics.ApplicationLatestVersion = parser.getValue(e,"versionName");
                        // A non-numeric id in the first element throws NumberFormatException here,
                        // which ends the loop and makes the method return "ERROR".
                        ApplicationStatistics.ApplicationLatestVersionId = Integer.parseInt(parser.getValue(e,"id"));
                    }
                    // The regex matches a literal backslash followed by n, and the replacement
                    // inserts a real newline. So feature text written as a\nb, with the two
                    // characters typed out, ends up as a and b on separate lines.
                    details.put("newFeatures", parser.getValue(e, "newFeatures").replaceAll("\\\\n", "\\\n"));// to add in an new line
                    details.put("date", parser.getValue(e, "date"));
                    details.put("logURL", parser.getValue(e, "logURL"));
                    details.put("apkURL", parser.getValue(e, "apkURL"));
                    ApplicationStatistics.changeLogItems.add(details);
                }
            } else {
                ResponseCode = "NODATA";
            }

        }catch (Exception e)
        {
            // The stack trace is logged along with this context string before the method returns
            // "ERROR".
            LogExpection(Logger, e, "Calling getChangeLogList()");
            ResponseCode = "ERROR";
        }

        return  ResponseCode;
    }

    /**
     * Logs the full stack trace at error level. The context line follows at info level only when
     * AdditionalInfo is not the empty string.
     */
    public void LogExpection(Logger Logger,Exception e,String AdditionalInfo){
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        Logger.error(stacktrace);
        if(!AdditionalInfo.equals(""))
            Logger.info("Expection Related Info : " + AdditionalInfo);
    }

}
