package com.ralnoro.mkt.mobile.sdk.server;

import android.net.Uri;
import android.webkit.CookieManager;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.domain.TokenData;
import com.ralnoro.mkt.mobile.sdk.domain.VersionedAPIData;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * The Class MidtierServices.
 */
public class MidtierServices {

    /**
     * The Enum HttpMethod.
     */
    private static enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * The Constant TAG.
     */
    private static final String TAG = "MidtierServices";

    /** The Constant HTTP_USER_AGENT. */
    private static final String HTTP_USER_AGENT = "SASCollector";

    /** The Constant REST_ENDPOINT_SPOT. */
    private static final String REST_ENDPOINT_SPOT = "spots";

    /** The Constant REST_ENDPOINT_DEVICES. */
    private static final String REST_ENDPOINT_DEVICES = "device";

    /** The Constant REST_ENDPOINT_PUSH_TOKEN. */
    private static final String REST_ENDPOINT_PUSH_TOKEN = "tokens";

    /** The Constant REST_ENDPOINT_EVENTS. */
    private static final String REST_ENDPOINT_EVENTS = "e";

    /** The Constant REST_ENDPOINT_GEOFENCES. */
    private static final String REST_ENDPOINT_GEOFENCES = "geofences";

    /** The Constant REST_ENDPOINT_PARAM_LATITUDE. */
    private static final String REST_ENDPOINT_PARAM_LATITUDE = "latitude";

    /** The Constant REST_ENDPOINT_PARAM_LONGITUDE. */
    private static final String REST_ENDPOINT_PARAM_LONGITUDE = "longitude";

    /** the Constant HTTP_HEADER_ACCEPT. */
    private static final String HTTP_HEADER_ACCEPT = "Accept";

    /** The Constant HTTP_HEADER_COOKIE. */
    private static final String HTTP_HEADER_COOKIE = "Cookie";

    /** The Constant COOKIE_SI_M_SID. */
    private static final String COOKIE_SI_M_SID = "_SI_M_SID";

    /** The Constant HTTP_HEADER_SET_COOKIE. */
    private static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";

    /** The Constant HTTP_HEADER_CONTENT_LENGTH. */
    private static final String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";

    /** the Constant HTTP_HEADER_CONTENT_TYPE. */
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";

    /** the Constant HTTP_HEADER_USER_AGENT. */
    private static final String HTTP_HEADER_USER_AGENT = "User-Agent";

    /** The Constant HTTP_DEFAULT_CONTENT_TYPE. */
    private static final String HTTP_DEFAULT_CONTENT_TYPE = "application/json";

    /** The instance. */
    private static MidtierServices instance;
    
    /** The json handler. */
    private JsonHandler jsonHandler = new JsonHandler();
    
    /**
     * Instantiates a new midtier services.
     */
    MidtierServices() {
    	
    }

    /**
     * Gets the midtier services instance.
     *
     * @return the midtier services
     */
    public static MidtierServices get() {
        
    	// Created lazily on the first call with no locking; later calls return the same instance.
    	if (instance == null) {
            
    		instance = new MidtierServices();
        
    	}

        return instance;

    }

    
    /**
     * Checks for a session cookie from the tag server for the current transport.
     *
     * @return boolean, true when a cookie is present for the current transport
     * @throws MidtierServicesException
     */
    public boolean hasSession() throws MidtierServicesException {

    	boolean hasSession = false;
    	
    	// Looks up the cookie for the bare tag server URL with no path segments, so only cookies
    	// that the cookie manager matches to that URL are seen.
    	String cookieURL = getUriBuilder().toString();
    	SLog.d(TAG, "Checking for cookie for URL " + cookieURL);
    	String cookie = CookieManager.getInstance().getCookie(cookieURL);

    	if (cookie != null) {

    	    // This is a substring test on the whole cookie string, so any cookie whose name or
    	    // value contains the session cookie name counts as a session.
    	    hasSession = cookie.contains(COOKIE_SI_M_SID);
    	
    	} 

    	return hasSession;

    }

    /**
     * Check to see if the tag server DNS is resolvable.
     *
     * @return boolean, true if the host resolves
     */
    public boolean checkConnection() throws MidtierServicesException {
    	
       	boolean resolved = false;
    	
    	try {
    		
    		// An empty or malformed tag server URL throws here instead of returning false.
    		String tagServerHost = getServerHost();
        	SLog.d(TAG, "Resolving host " + tagServerHost);
    		// Only resolves the host name through DNS; no connection is opened. An unknown host
    		// raises an IOException subclass, which gives false.
    		InetAddress host = InetAddress.getByName(tagServerHost);
        	SLog.d(TAG, "Resolved to " + host.getHostAddress());
    		resolved = true;

    	} catch (IOException ioEx) {
    		
        	SLog.i(TAG, "Connection unavailable: " + ioEx.getLocalizedMessage());

    	}

    	return resolved;

    }
    
    
    /**
     * Gets the midtier server host from the base midtier server URL.
     *
     * @return the server host, just the DNS/host from the full base server URL
     * @throws MidtierServicesException the midtier services exception if the URL is invalid
     */
    private String getServerHost() throws MidtierServicesException {
    	
    	return getBaseServerURL().getHost();
    	
    }

    /**
     * Gets the base server url.
     *
     * @return the base server URL
     * @throws MidtierServicesException 
     */
    private URL getBaseServerURL() throws MidtierServicesException {

        URL baseServerURL = null;
        
        try {

        	String baseServerURLString = SASCollector.getInstance().getTagServer();
        	
        	// Null and whitespace-only values are rejected before URL parsing is tried.
        	if (baseServerURLString != null && baseServerURLString.trim().length() > 0) {
        		
        		SLog.d(TAG, "Using base server URL: " + baseServerURLString);
        		baseServerURL = new URL(baseServerURLString);
        	
        	} else {
        		
        		// Code -1 marks a local failure, so it cannot be confused with an HTTP status.
        		ErrorData errData = new ErrorData();
        		errData.setCode(-1);  //to indicate that this error is a local error of some sort
        		errData.setMessage("Invalid tag server URL");
        		errData.setDetailedMessage("Invalid tag server URL (" + baseServerURLString + ")");
        		
        		throw new MidtierServicesException(errData);
        		
        	}

        } catch (MalformedURLException mfUrlEx) {
        	
        	throw new MidtierServicesException(mfUrlEx);

        } 
        
        return baseServerURL;

    }


    /**
     * Gets the uri builder.
     *
     * @param paths the paths
     * @return the uri builder
     * @throws MidtierServicesException the midtier services exception
     */
    private Uri.Builder getUriBuilder(String... paths) throws MidtierServicesException {

        // Unlike getBaseServerURL, the tag server value is not checked for blank here.
        Uri.Builder uriBuilder = Uri.parse(SASCollector.getInstance().getTagServer()).buildUpon();

        if (paths != null) {

            for (String path : paths) {

                // Each segment is encoded on its own, so a "/" inside a value stays part of one
                // segment.
                uriBuilder.appendPath(path);

            }

        }

        return uriBuilder;

    }

    /**
     * Post event.
     *
     * @param mobileEvent the mobile event to post
     * @throws MidtierServicesException the midtier services exception
     */
    public void postEvent(MobileEvent mobileEvent) throws MidtierServicesException {

        EventList eventList = new EventList();
        eventList.add(mobileEvent);
        
        postEvents(eventList);

    }


    /**
     * Post events.
     *
     * @param eventList the list of events to POST
     * @throws MidtierServicesException 
     */
    public void postEvents(EventList eventList) throws MidtierServicesException {

        // e/<tenant>
        Uri requestURI = getUriBuilder(REST_ENDPOINT_EVENTS, SASCollector.getInstance().getTenantID()).build();

		// ensure the session ID is always set
		SessionData sessionData = InternalSingleton.get().getSessionData();
		// Changes the caller's events in place, filling only missing session IDs with the session
		// ID current at send time.
		for (MobileEvent mobileEvent : eventList) {
			
			if (mobileEvent.getSessionId() == null) {
				
				mobileEvent.setSessionId(sessionData.getCurrentSessionId());
				
			}
			
		}
		
		executeHttp(HttpMethod.POST, requestURI, eventList, null);

    }

    /**
     * Gets the ad request redirect.
     *
     * @param spotId the spot id
     * @param site the site
     * @param tenant the tenant
     * @return the ad request redirect
     * @throws MidtierServicesException the midtier services exception
     */
    public AdRequestRedirect getAdRequestRedirect(String spotId, String site, String tenant) throws MidtierServicesException {

    	// Path order is spots/<tenant ID>/<site>/<tenant>/<spotId>; the tenant argument is a
    	// separate segment from the collector's tenant ID.
    	Uri requestURI = getUriBuilder(REST_ENDPOINT_SPOT, SASCollector.getInstance().getTenantID(), site, tenant, spotId).build();

    	//Execute the request and return result
    	return (AdRequestRedirect) executeHttp(HttpMethod.GET, requestURI, null, AdRequestRedirect.class);

    }

	/**
	 * Gets the geofences, given the provided latitude and longitude.
	 *
	 * @param latitude the latitude
	 * @param longitude the longitude
	 * @return the geofences container
	 * @throws MidtierServicesException 
	 */
	public GeofenceContainer getGeofences(double latitude, double longitude) throws MidtierServicesException {
		
		Uri.Builder requestURIBuilder = getUriBuilder(REST_ENDPOINT_GEOFENCES, 
				SASCollector.getInstance().getTenantID(),
				SASCollector.getInstance().getApplicationID());
		
		// Double.toString switches to exponent form for small magnitudes, e.g. 0.0005 becomes
		// "5.0E-4".
		requestURIBuilder.appendQueryParameter(REST_ENDPOINT_PARAM_LATITUDE, Double.toString(latitude));
		requestURIBuilder.appendQueryParameter(REST_ENDPOINT_PARAM_LONGITUDE, Double.toString(longitude));

		GeofenceContainer geofenceContainer = null;

    	//Execute the request and return result
		try {
			
			geofenceContainer = (GeofenceContainer) executeHttp(HttpMethod.GET, requestURIBuilder.build(), null, GeofenceContainer.class);

		} catch (MidtierServicesException e) {
			
			// A 404 means no geofences are registered; continue without throwing.
			if (e.getErrorData().getCode() == 404) {
					
				SLog.d(TAG, "No fences registered for tenant " + SASCollector.getInstance().getTenantID() + 
						" application " + SASCollector.getInstance().getApplicationID());
				
				//We use an empty list rather than a NULL reference - the difference between failure and empty set.
				geofenceContainer = new GeofenceContainer();
				geofenceContainer.setRegions(new SimpleGeofence[0]);
				
			} else {
				
				SLog.d(TAG, "Exception getting geofences: " + e.getErrorData().getCode());
				throw e;
				
			}
			
		}
		
		return geofenceContainer;

	}

	
    /**
     * Register device ID to a device token.
     *
     * @param deviceId the device id
     * @param token the token
     * @param appId the application ID
     * @throws MidtierServicesException 
     */
    public void updateToken(String deviceId, String token, String appId) throws MidtierServicesException {

        // PUT for URI: tokens/:tenantID/:deviceId

		TokenData tokenData = new TokenData();
		tokenData.setDeviceId(deviceId);
		// For example, the token "abc" is sent as "Android-abc".
		tokenData.setToken(String.format("%s-%s", "Android", token));
		tokenData.setAppId(appId);

		Uri requestURI = getUriBuilder()
                .appendPath(REST_ENDPOINT_PUSH_TOKEN)
                .appendPath(SASCollector.getInstance().getTenantID())
                .appendPath(deviceId)
                .build();

		executeHttp(HttpMethod.PUT, requestURI, tokenData, null);

    }

    /**
     * Detach the identity data associated with the deviceToken.
     *
     * @param deviceToken the device token
     * @param crossChannel the value sent as the crossChannel query parameter
     * @throws MidtierServicesException the midtier services exception
     */
    public void detachIdentity(String deviceToken, boolean crossChannel) throws MidtierServicesException {

        // DELETE URI: device/:tenantID/:deviceToken

		Uri requestURI = getUriBuilder()
                .appendPath(REST_ENDPOINT_DEVICES)
                .appendPath(SASCollector.getInstance().getTenantID())
                .appendPath(deviceToken)
                .appendQueryParameter("crossChannel", Boolean.toString(crossChannel).toLowerCase())
                .build();

		executeHttp(HttpMethod.DELETE, requestURI, null, null);

    }

    /**
     * Identity.
     *
     * @param deviceToken the device token
     * @param identityData the identity data
     * @throws MidtierServicesException 
     */
    public void identity(String deviceToken, IdentityData identityData) throws MidtierServicesException {

        // POST URI: device/:tenantID/:deviceToken

        Uri requestURI = getUriBuilder()
                .appendPath(REST_ENDPOINT_DEVICES)
                .appendPath(SASCollector.getInstance().getTenantID())
                .appendPath(deviceToken)
                .build();

		executeHttp(HttpMethod.POST, requestURI, identityData, null);
    }

    /**
     * Execute http.
     *
     * @param requestMethod the request method
     * @param uri the uri
     * @param data the data OBJECT (not JSON)
     * @param objectResponseClass the class of the expected response, or null if none is expected
     * @return the parsed response, or null if no response is expected or none is available
     * @throws MidtierServicesException the midtier services exception
     */
    private <T> T executeHttp(HttpMethod requestMethod, Uri uri, Object data, 
    		Class<?> objectResponseClass) throws MidtierServicesException {
    	
		SLog.d(TAG, "Outbound request: %s %s", requestMethod.toString().toUpperCase(), uri.toString());

		HttpURLConnection mHttpConnection = null;
		
		try {

			// Open a connection
			URL url = new URL(uri.toString());
			
			mHttpConnection = HttpURLConnectionFactory.getInstance().open(url);

			// Prepare the output payload
            mHttpConnection.setRequestMethod(requestMethod.toString().toUpperCase());
            String contentType = HTTP_DEFAULT_CONTENT_TYPE;

			// JSON data for payload.
			byte[] byteData = null;
			if (data != null) {

				// A VersionedAPIData annotation on the payload class overrides the default JSON
				// content type.
				VersionedAPIData versionedAPIData = data.getClass().getAnnotation(VersionedAPIData.class);
				
				if (versionedAPIData != null) {
				
					contentType = versionedAPIData.contentType();
				
				}

				SLog.d(TAG, "JSON data for %s : %s", data == null ? "null" : data.getClass().getName(), jsonHandler.toJson(data));

				ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
				OutputStreamWriter outputWriter = new OutputStreamWriter(mOutputStream);

				jsonHandler.toJson(data, outputWriter);
				outputWriter.flush();
				// The JSON is written to memory first, so the exact byte count is known for
				// Content-Length before anything is sent.
				byteData = mOutputStream.toByteArray();

				int contentLength = 0;
				if (byteData != null) {
				
					contentLength = byteData.length;
				
				}

				SLog.d(TAG, "Content-Length: %d", contentLength);
	            if (contentLength == 0) {
	                SLog.d(TAG, "Empty content");
	            }
	            mHttpConnection.setRequestProperty(HTTP_HEADER_CONTENT_LENGTH, Integer.toString(contentLength));
	            // Output must be enabled before getOutputStream is called further down.
	            mHttpConnection.setDoOutput(true);
				
			}

			//If we expect a response back, add headers so the server will reply appropriately.
			String acceptContentType = null;
			if (objectResponseClass != null) {

				// Accept is sent only when the response class has the annotation; otherwise the
				// server picks the format.
				VersionedAPIData versionedAPIData = objectResponseClass.getAnnotation(VersionedAPIData.class);
				
				if (versionedAPIData != null) {
				
					acceptContentType = versionedAPIData.contentType();
					
				}
				
				mHttpConnection.setDoInput(true);
			}
			
			if (!CookieManager.getInstance().acceptCookie()) {

                SLog.w(TAG, "Unable to accept session cookie.");

			}
			
			// Send the stored session cookie
        	mHttpConnection.setRequestProperty(HTTP_HEADER_COOKIE, 
        			CookieManager.getInstance().getCookie(url.toString()));
			
        	// Specify content type and user agent.
            mHttpConnection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, contentType);
            mHttpConnection.setRequestProperty(HTTP_HEADER_USER_AGENT, HTTP_USER_AGENT);

            if (acceptContentType != null) {
            	
            	mHttpConnection.setRequestProperty(HTTP_HEADER_ACCEPT, acceptContentType);
            	
            }
            
            // Add the payload to the connection.
            if (byteData != null) {
        		
            	// All request headers must already be set at this point, because opening the
            	// output stream connects and later header changes are not allowed.
            	mHttpConnection.getOutputStream().write(byteData);
            
            }

            // Returns -1 when the reply is not valid HTTP; that value falls through to the generic
            // error branch and matches the local error code.
            int responseCode = mHttpConnection.getResponseCode();
            SLog.d(TAG, "Response Code: %d", responseCode);

            //Process headers in any case
            Map<String,List<String>> headers = mHttpConnection.getHeaderFields();
            
            // The map from getHeaderFields can hold a null key for the status line, which is why
            // the constant goes first in the equals call below.
            for (Iterator<Map.Entry<String, List<String>>> it = headers.entrySet().iterator();it.hasNext();) {
            	
            	Map.Entry<String, List<String>> headerEntry = it.next();
            	// Header names are case-insensitive: a server may send "Set-cookie" or "set-cookie".
            	if (HTTP_HEADER_SET_COOKIE.equalsIgnoreCase(headerEntry.getKey())) {

            		for (Iterator<String> cookies = headerEntry.getValue().iterator(); cookies.hasNext();) {
            			
            			String cookieString = cookies.next();
            			
            			//Is this the session cookie?
            			int indexOfCookie = cookieString.indexOf(COOKIE_SI_M_SID);
            			
        				if (indexOfCookie != -1) {
        				
        					// Splits the cookie into its name=value pair and its attributes, such
        					// as Path or Expires.
        					String[] cookieParts = cookieString.split(";");

                            if (cookieParts != null) {
                            	
                                for (String part : cookieParts) {

                                    String[] nameValue = part.split("=");

                                    SLog.d(TAG, "Part %s %d", part, nameValue.length);

                                    // A part counts only if it splits into exactly two pieces with
                                    // the exact cookie name first. A value containing "=" or a
                                    // name with leading spaces is skipped.
                                    if (nameValue != null && (nameValue.length == 2) &&
                                    		(COOKIE_SI_M_SID.equals(nameValue[0]))) {
                                        // The value must have three dot-separated fields: session
                                        // ID, timeout in minutes, and maximum session length in
                                        // minutes.
                                        String[] times = nameValue[1].split("\\.");
                                        SLog.d(TAG, "Subpart %s %d", nameValue[1], times.length);
                                        
                                        if (times != null && times.length == 3) {
                                        
                                        	// The session ID is stored before the numbers are
                                        	// parsed. If parsing fails, the new ID stays and both
                                        	// timeouts keep their old values.
                                        	try {
                                        	
                                        		//Extract the session ID
	                                            InternalSingleton.get().getSessionData().setCurrentSessionId(times[0]);
	
	                                            // Strip surrounding quote characters from the timeout values
	                                            if (times[1].endsWith("\"")) {
	                                            
	                                            	// Surrounding quotes are removed only from the two
	                                            	// numeric fields. For example, a value of
	                                            	// abc.30.240" gives a third field of 240" and then
	                                            	// 240.
	                                            	times[1] = times[1].substring(0, times[1].length()-1);
	                                            
	                                            }
	                                            
	                                            if (times[1].startsWith("\"")) {
	                                            
	                                            	times[1] = times[1].substring(1);
	                                            
	                                            }
	
	                                            if (times[2].endsWith("\"")) {
	                                            
	                                            	times[2] = times[2].substring(0, times[2].length()-1);
	                                            
	                                            }
	                                            
	                                            if (times[2].startsWith("\"")) {
	                                            
	                                            	times[2] = times[2].substring(1);
	                                            
	                                            }

	                                            //Extract the session timeout & max, and adjust the global settings
	                                            long timeout = 60000L * Integer.parseInt(times[1]);
	                                            // For example, 30 and 240 minutes become 1800000 ms
	                                            // and 14400000 ms. Values outside the int range
	                                            // raise NumberFormatException.
	                                            long max = 60000L * Integer.parseInt(times[2]);
	
	                                            SLog.d(TAG, "Timeout update session: %d max: %d", timeout, max);
	
	                                            // These are static fields, so they apply to all
	                                            // later session timing, not just this connection.
	                                            OfflineEventManager.sessionTimeout = timeout;
	                                            OfflineEventManager.sessionMax = max;
	
	                                        } catch (NumberFormatException nfEx) {

                                        		SLog.w(TAG, "Error parsing session timeouts: " + nfEx.getMessage());
                                        		
	                                        }
                                        
	                                    }

                                        // Only the first part with the session cookie name is
                                        // used, whether or not its value parsed. The cookie is
                                        // still stored below.
                                        break;
                                    
                                    }

                                }
                            
                            }
        				
            			}

                        //Set every received cookie in the cookie manager
    					SLog.d(TAG, "Setting cookie %s %s", url.toString(), cookieString);
    					// Every Set-Cookie value is stored against the full request URL, not only
    					// the session cookie.
    					CookieManager.getInstance().setCookie(url.toString(), cookieString);
            			
            		}

            	}

            }

        	// ...And now for the response. Differs depending on context and expectations, but read what
            // we can and distill down to success/error data.
            if (responseCode / 100 == 2) {

            	// On 2xx the input stream is opened and closed even when no body is expected.
            	try (InputStreamReader reader = new InputStreamReader(mHttpConnection.getInputStream())) {

            		// If we don't expect a response, don't parse anything.
            		if (objectResponseClass == null) {

                		// Callers that pass no response class get null on success.
                		return null;
                	
            		}

            		@SuppressWarnings("unchecked")
        			T responseInstance = (T) jsonHandler.fromJson(reader, objectResponseClass);

            		return responseInstance;

            	}
           
            } else if (responseCode == 422) {

            	// A 422 signals a global shutdown
            	SLog.d(TAG, "Global shutdown signaled.");
            	// A 422 shuts the collector down and returns null instead of throwing, so callers
            	// cannot tell it apart from a success with no body.
            	SASCollector.getInstance().shutdown();

            	return null;

            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {

        		// A 404 is kept separate so that getGeofences can treat it as an empty result.
        		ErrorData errData = new ErrorData();
        		errData.setCode(responseCode);
            	MidtierServicesException mtsEx = new MidtierServicesException(errData);
            	mtsEx.setUrl(url.toString());
            	throw mtsEx;

            } else {

            	SLog.e(TAG, "Unexpected status code from server: " + responseCode);
        		ErrorData errData = new ErrorData();
        		errData.setCode(responseCode);
            	MidtierServicesException mtsEx = new MidtierServicesException(errData);
            	mtsEx.setUrl(url.toString());
            	throw mtsEx;

            }
      
        } catch (SSLException se) {

        	SLog.e(TAG, "SSLException (" + se + ")in HTTPS comms: " + se.getMessage());
    		
            //Global shutdown.
			SASCollector.getInstance().shutdown();
			
			// A TLS failure shuts down the collector before the error reaches the caller.
			throw new MidtierServicesException(se);

		} catch (MalformedURLException e) {

        	throw new MidtierServicesException(e);

		} catch (MidtierServicesException mtsEx) {

			// Rethrown as-is so that the catch-all below does not wrap status errors and hide
			// their codes.
			throw mtsEx;

        } catch (FileNotFoundException e) {

        	MidtierServicesException mtEx = new MidtierServicesException(e);
        	// A FileNotFoundException from the connection is reported as 404, so callers see the
        	// same code as the explicit 404 branch.
        	mtEx.getErrorData().setCode(HttpURLConnection.HTTP_NOT_FOUND);
        	throw mtEx;
            
        } catch (Exception e) {

            throw new MidtierServicesException(e);

        } finally {

			if (mHttpConnection != null) {
			
				try {

	        		// Runs on every path, including early returns and exceptions, and a failure to
	        		// disconnect is only logged.
	        		mHttpConnection.disconnect();
	        	
				} catch (Exception e) {

                    SLog.e(TAG, "Error closing HTTP connection: " + e.getMessage());

				}
			
			}
		
		}

	}

	/**
	 * Does nothing.
	 * 
	 * @param services ignored
	 */
	static void inject(MidtierServices services) {}

}
