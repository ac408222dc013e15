/*
 * Holds the app's service endpoints and fixed identifiers as static strings. Most endpoints are
 * built by appending a path to url when the class first loads, so the base must be set before
 * then. Assigning url later leaves them unchanged.
 */
package com.obroren.android.utils;

public class StaticURL
{

    public static String SupporterId = "104724";
    public static String imageUrl = "https://media.photos.example/w_250,h_250,c_thumb,g_face/" + "v1500459762/ChildPhotos/Published/";

    public static String photo = "http://live.charity.example/DemoMultipartWCF/Users.svc/json/UpdateUserDetail";
    public static String photoUrl = "http://www.charity.example/rest/RestController.php?view=insertIntoSEFLog";


    // The system property "obroren.url" points the app at another address, such as the stand-in in stubs/.
    public static String url = System.getProperty("obroren.url", "https://live.charity.example/RightNowFetchRest/RightNowFetchRestService.svc/");
      public static String home = url + "UpdateChildStatus/?needkey=RW1440871";
      public static String login = url + "RNloginCheck";
      public static String send_image= url + "CreateIncidentNew";
      public static String report_summary= url + "FetchIncident";
      /**
       * Ends with an open query parameter, so callers append the value; RELESE_CHILD works the
       * same way.
       */
      public static String status_request= url + "SEFStatus?ReferenceNumber=";
    public static String report_status= url + "FetchAllIncident";
    public static String RELESE_CHILD= url + "UpdateChildStatus?needkey=";

}
