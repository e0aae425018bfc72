/*
 * Fetches a VAST XML document over HTTP on a worker thread, waits for it to finish, and
 * pull-parses the body into per-field lists of impression and tracking URLs, media files,
 * durations, click data, icons and extension values. Parsing descends one reader method per
 * element level, and each reader returns with the parser on its element's closing tag so the
 * caller's loop can carry on. When a Wrapper carries a VASTAdTagURI and a listener is present, the
 * URI goes to the listener, and every getter then blocks until setWrapper supplies another parser
 * of this class that reports ready. Getters then append the wrapped parser's values after this
 * document's own, and this repeats down a chain of wrappers. The constructor does all fetching and
 * parsing, so creating an instance blocks the calling thread for the whole request.
 */
package com.zenlero.sdk.core;

import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class zenlero_vastParser {

	private static final String TAG = "vpool_vastParser";

	/**
	 * Volatile so that a parser stored by setWrapper on another thread is seen by the polling loop
	 * in waitForWrapper.
	 */
	private volatile zenlero_vastParser wrappedVASTXml;

	/**
	 * May be null; in that case a Wrapper's ad tag URI is read but not followed, and hasWrapper
	 * stays false.
	 */
	private VASTWrapperListener wrapperListener;

	/**
	 * Set false when an Ad starts, then true on the first parser event inside it, so it ends false
	 * only for an Ad element with no content at all, such as an empty Ad tag.
	 */
	private boolean noAds = false;

	/**
	 * Called synchronously on the constructing thread, during parsing, with the trimmed
	 * VASTAdTagURI text.
	 */
	public interface VASTWrapperListener {
		void onVASTWrapperFound(String wrappedURL);
	}

	private static final String VAST_START_TAG = "VAST";
	private static final String VAST_AD_TAG = "Ad";
	private static final String VAST_INLINE_TAG = "InLine";
	private static final String VAST_WRAPPER_TAG = "Wrapper";
	private static final String VAST_IMPRESSION_TAG = "Impression";
	private static final String VAST_CREATIVES_TAG = "Creatives";
	private static final String VAST_CREATIVE_TAG = "Creative";
	private static final String VAST_LINEAR_TAG = "Linear";
	private static final String VAST_DURATION_TAG = "Duration";
	private static final String VAST_TRACKINGEVENTS_TAG = "TrackingEvents";
	private static final String VAST_TRACKING_TAG = "Tracking";
	private static final String VAST_MEDIAFILES_TAG = "MediaFiles";
	private static final String VAST_MEDIAFILE_TAG = "MediaFile";
	private static final String VAST_VIDEOCLICKS_TAG = "VideoClicks";
	private static final String VAST_CLICKTHROUGH_TAG = "ClickThrough";
	private static final String VAST_CLICKTRACKING_TAG = "ClickTracking";
	private static final String VAST_ICONS_TAG = "Icons";
	private static final String VAST_ICON_TAG = "Icon";
	private static final String VAST_RESOURCE_TAG = "Resource";
	private static final String VAST_STATICRESOURCE_TAG = "StaticResource";
	private static final String VAST_ICONCLICKS_TAG = "IconClicks";
	private static final String VAST_ICONCLICKTHROUGH_TAG = "IconClickThrough";
	private static final String VAST_ICONCLICKTRACKING_TAG = "IconClickTracking";
	private static final String VAST_CUSTOMCLICKTYPE_TAG = "CustomClick";
	private static final String VAST_CUSTOMTAG = "CustomTag";

	private static final String VAST_EXTENSIONS_TAG = "Extensions";

	/**
	 * Same text as VAST_IMPRESSION_TAG, but it is matched only among the children of Extensions,
	 * so these values go to extension_imp and not to impressionTrackerUrl.
	 */
	private static final String VAST_EXTENSIONS_IMP_TAG = "Impression";
	private static final String VAST_EXTENSIONS_CLICK_TAG = "Click";
	private static final String VAST_EXTENSIONS_ETC_TAG = "Etc";
	private static final String VAST_EXTENSIONS_CLICKTYPE_TAG = "ClickType";
	private static final String VAST_EXTENSIONS_FREQUENCY_TAG = "frequency";
	private static final String VAST_EXTENSIONS_FREQUENCY1_TAG = "frequency1";
	private static final String VAST_EXTENSIONS_CLICKTHROUGH_TAG = "ClickThrough";
	private static final String VAST_EXTENSIONS_VIEWPROGRESS_TAG = "ViewProgress";
	private static final String VAST_EXTENSIONS_CLICKPROGRESS_TAG = "ClickProgress";
	private static final String VAST_EXTENSIONS_VIDEOCLICK_TAG = "VideoClick";
	private static final String VAST_EXTENSIONS_ENDCARDPROGRESS_TAG = "EndcardProgress";
	private static final String VAST_EXTENSIONS_COMPLETE_TAG = "Complete";
	private static final String VAST_EXTENSIONS_SKIPUSE_TAG = "SkipUse";
	private static final String VAST_EXTENSIONS_ENDCARDUSE_TAG = "EndcardUse";
	
	private static final String VAST_ADTAGURI_TAG = "VASTAdTagURI";

	/**
	 * Offset attribute of the last Tracking element that had one; it stays in its raw form until
	 * getProgress converts an h:m:s value in place.
	 */
	private String progress;

	/**
	 * Stays 0 with no skipoffset attribute, becomes -1 for a value containing a colon, and
	 * otherwise holds the number before the last character.
	 */
	private int skipOffset;
	/**
	 * The array of the Icon being read. It is already stored in iconInfo, so readResource and
	 * readIconClicks fill slots 3 to 5 of the stored entry through this field.
	 */
	private String[] infoDetail;

	/**
	 * The id attribute of each Ad in document order; an Ad without an id adds a null entry.
	 */
	private List<String> adsNo                   	= new ArrayList<String>();
	private List<String> clickThroughUrl 			= new ArrayList<String>();
	private List<String> clickTrackingUrl 			= new ArrayList<String>();
	private List<String> customClickType 			= new ArrayList<String>();
	private List<String> customTag 					= new ArrayList<String>();
	private List<String> impressionTrackerUrl 		= new ArrayList<String>();
	private List<String> duration 					= new ArrayList<String>();
	/**
	 * Filled together with mediaFileType, one entry each per MediaFile, so index i of both lists
	 * describes the same file; a missing type attribute adds null.
	 */
	private List<String> mediaFileUrl 				= new ArrayList<String>();
	/**
	 * Null until an Icons element is read; keyed by each Icon's program attribute.
	 */
	private Hashtable<String, String[]> iconInfo;
	private List<String> mediaFileType 				= new ArrayList<String>();
	private List<Tracking> trackings 				= new ArrayList<Tracking>();

	private List<String> extension_frequency		= new ArrayList<String>();
	private List<String> extension_frequency1		= new ArrayList<String>();
	private List<String> extension_imp				= new ArrayList<String>();
	private List<String> extension_click			= new ArrayList<String>();
	private List<String> extension_clickType		= new ArrayList<String>();
	private List<String> extension_etc				= new ArrayList<String>();

	private List<String> extension_clickThrough		= new ArrayList<String>();
	private List<String> extension_viewProgress		= new ArrayList<String>();
	private List<String> extension_clickProgress	= new ArrayList<String>();
	private List<String> extension_videoClick		= new ArrayList<String>();
	private List<String> extension_endcardProgress	= new ArrayList<String>();
	private List<String> extension_complete			= new ArrayList<String>();
	private List<String> extension_skipUse			= new ArrayList<String>();
	private List<String> extension_endcardUse		= new ArrayList<String>();

		
	/**
	 * Downloads the body of adurl into sb; the result is meant to be read only after the thread
	 * has been joined.
	 */
	public class VASTUrlThread extends Thread{
		StringBuilder sb = new StringBuilder();
		String adurl = "";
		/**
		 * Used only as a connect timeout in milliseconds; the no-argument constructor keeps 3000.
		 */
		int delay = 3000;

		public VASTUrlThread(){
			sb = new StringBuilder();
		}
		public VASTUrlThread(String adurl, int delay){
			sb = new StringBuilder();
			this.adurl = adurl;
			this.delay = delay;
		}

		/**
		 * Any exception, including a bad URL, an HTTP error or a timeout, ends the run silently
		 * and leaves sb holding whatever was read so far, possibly nothing.
		 */
		@Override
		public void run() {
			InputStream close;
			try {
				URL vast_url = new URL(adurl);
				HttpURLConnection urlConnection = (HttpURLConnection) vast_url.openConnection() ;

				InputStream in = null ;
				
				// Only the connect timeout comes from delay; no read timeout is set here.
				if (urlConnection != null) {
					urlConnection.setConnectTimeout(delay);
		        	urlConnection.setUseCaches(false);
		        	urlConnection.setRequestMethod( "GET" );
				    in = urlConnection.getInputStream() ;
				}
				// The body is decoded as UTF-8, and each line gets a newline appended, so line
				// breaks survive apart from the original line-ending style.
				BufferedReader rd = new BufferedReader(new InputStreamReader(in, "utf-8"),2048);
				String line;
				while ((line = rd.readLine()) != null) {
					sb.append(line+"\n");
				}

				// The stream is closed only when reading completed without an exception.
				close = in;
				if(close != null)
					close.close();
			} catch (Exception e) {
				
			}
		}

		public String getResult(){
			return sb.toString();
		}
		
	}

	
	/**
	 * Set at the end of the constructor whatever the outcome, so a failed fetch or parse still
	 * reports ready, with empty lists.
	 */
	private boolean ready = false;

	/**
	 * Blocks until the HTTP request and parse finish; any exception from readVAST is swallowed,
	 * leaving only the fields filled before the failure.
	 */
	public zenlero_vastParser(VASTWrapperListener wrapperListener, String adUrl, int timeOut) {

		this.wrapperListener = wrapperListener;
		try {
			readVAST(adUrl, timeOut);
		} catch (Exception e) {

		}
		ready = true;
	}

	/**
	 * Logs the request URL, the elapsed time and the raw response, then parses the response from a
	 * string.
	 */
	private void readVAST(String adUrl, int timeOut) throws XmlPullParserException, IOException {

			long sss = System.currentTimeMillis();
		
			VLog.e("[request]" + adUrl);
			// start followed straight away by join makes the fetch synchronous for the caller; the
			// thread only moves the network work off the calling thread.
			VASTUrlThread vu = new VASTUrlThread(adUrl, timeOut);
			vu.start();
			try{
				vu.join();
			}catch(Exception e){
				e.printStackTrace();
			}
	
			VLog.e("[response] : " + (System.currentTimeMillis() - sss));
			
			XmlPullParser  parser = Xml.newPullParser();
			// With namespace processing off, getName returns tag names exactly as written,
			// prefixes included, so prefixed tags do not match the constants.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			String vast_xml_doc = vu.getResult();
			
			
			VLog.e("[response]" + vast_xml_doc);
			StringReader sr = new StringReader(vast_xml_doc);
			
			parser.setInput(sr);
			// nextTag moves past the prolog to the root element. An empty or non-XML response
			// throws here, and require throws unless the root is VAST; either way the constructor
			// catches it.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, VAST_START_TAG);
			// Only direct Ad children of VAST are read; any other top-level start tag is
			// skipped with its subtree.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals(VAST_AD_TAG)) {
					readAd(parser);
				} else {
					skip(parser);
				}
			}
	}

	/**
	 * Reads one Ad element with its InLine or Wrapper content.
	 */
	private void readAd(XmlPullParser parser) throws IOException,   XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_AD_TAG);
		
		// Each Ad resets noAds, so after several Ads it reflects only the last one.
		setNoAds(false);
		adsNo.add(parser.getAttributeValue(null,"id"));
		while (parser.next() != XmlPullParser.END_TAG) {
			
			setNoAds(true);

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name.equals(VAST_INLINE_TAG)) {//인라인 광고
				readInLine(parser);
			}
			if (name.equals(VAST_WRAPPER_TAG)) {//랩퍼 광고
				// hasWrapper is set only once a listener takes the ad tag URI; then every getter
				// blocks in waitForWrapper until setWrapper supplies the wrapped parser and it
				// reports ready.
				readWrapper(parser);
			}
		}

	}

	/**
	 * Collects Impression URLs, Creatives and Extensions from an InLine ad; any other child
	 * element is skipped whole.
	 */
	private void readInLine(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_INLINE_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name != null && name.equals(VAST_IMPRESSION_TAG)) {
				// The require before and after readText confirms that readText left the parser on
				// the matching closing tag.
				parser.require(XmlPullParser.START_TAG, null, VAST_IMPRESSION_TAG);
				impressionTrackerUrl.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_IMPRESSION_TAG);
			} else if (name != null && name.equals(VAST_CREATIVES_TAG)) {
				readCreatives(parser);
			} else if (name != null && name.equals(VAST_EXTENSIONS_TAG)){
				readExtensions(parser);
			} else {
				skip(parser);
			}
		}
	}

	private volatile boolean hasWrapper;

	/**
	 * Like readInLine, except that VASTAdTagURI is handled and Extensions is not, so extension
	 * values inside a Wrapper are skipped.
	 */
	private void readWrapper(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_WRAPPER_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name != null && name.equals(VAST_IMPRESSION_TAG)) {
				parser.require(XmlPullParser.START_TAG, null, VAST_IMPRESSION_TAG);
				impressionTrackerUrl.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_IMPRESSION_TAG);
			} else if (name != null && name.equals(VAST_CREATIVES_TAG)) {
				readCreatives(parser);
			}  else if (name != null && name.equals(VAST_ADTAGURI_TAG)) {
				getWrappedVast(parser);
			} else {
				skip(parser);
			}
		}

	}

	/**
	 * If the next event is text, it is taken and the parser moves to the closing tag; for an empty
	 * element the next event is already the closing tag, and the result is "". Surrounding
	 * whitespace is trimmed.
	 */
	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result.trim();
	}

	/**
	 * Hands each Creative to readCreative and skips any other child of Creatives.
	 */
	private void readCreatives(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_CREATIVES_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name != null && name.equals(VAST_CREATIVE_TAG)) {
				readCreative(parser);
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * Each recognised child appends its trimmed text to its own list, and unrecognised children
	 * are skipped; the names are distinct, so the order of the checks does not matter.
	 */
	private void readExtensions(XmlPullParser parser) throws IOException, XmlPullParserException{
		parser.require(XmlPullParser.START_TAG, null, VAST_EXTENSIONS_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name != null && name.equals(VAST_EXTENSIONS_IMP_TAG)) {
				extension_imp.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_CLICK_TAG)) {
				extension_click.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_ETC_TAG)) {
				extension_etc.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_CLICKTYPE_TAG)) {
				extension_clickType.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_FREQUENCY_TAG)) {
				extension_frequency.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_FREQUENCY1_TAG)) {
				extension_frequency1.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_CLICKTHROUGH_TAG)) {
				extension_clickThrough.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_VIEWPROGRESS_TAG)) {
				extension_viewProgress.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_CLICKPROGRESS_TAG)) {
				extension_clickProgress.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_VIDEOCLICK_TAG)) {
				extension_videoClick.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_ENDCARDPROGRESS_TAG)) {
				extension_endcardProgress.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_SKIPUSE_TAG)) {
				extension_skipUse.add(readText(parser));
			} else if (name != null && name.equals(VAST_EXTENSIONS_ENDCARDUSE_TAG)) {
				extension_endcardUse.add(readText(parser));
			}  else if (name != null && name.equals(VAST_EXTENSIONS_COMPLETE_TAG)) {
				extension_complete.add(readText(parser));
			}  else {
				skip(parser);
			}		
		}
	}
	
	/**
	 * Reads the skip offset from each Linear before descending into it. A later Linear with a
	 * skipoffset overwrites the earlier value; one without the attribute leaves it unchanged.
	 */
	private void readCreative(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_CREATIVE_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name != null && name.equals(VAST_LINEAR_TAG)) {

				String tempOffset = parser.getAttributeValue(null, "skipoffset");
				// For example, "15%" keeps everything but its last character, giving 15, while
				// "00:00:05" contains a colon and gives -1. A value whose remainder is not an
				// integer throws NumberFormatException, which ends the parse.
				if (tempOffset != null && tempOffset.indexOf(":") < 0) {
					skipOffset = Integer.parseInt(tempOffset.substring(0,tempOffset.length() - 1));

				} else if (tempOffset != null && tempOffset.indexOf(":") >= 0) {
					skipOffset = -1;
				}
				readLinear(parser);
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * Must be called on a START_TAG. It counts nesting until the matching end: for a, containing
	 * an empty b, the depth goes 1, then 2 at b's start, 1 at b's end, and 0 at a's end. It
	 * returns positioned on that end tag.
	 */
	private void skip(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	/**
	 * Reads the VASTAdTagURI text and hands it to the listener; the listener is expected to fetch
	 * it and call setWrapper, since waitForWrapper then blocks until that happens. Without a
	 * listener nothing will call setWrapper, so no wrapper is awaited.
	 */
	private void getWrappedVast(XmlPullParser parser) throws IOException,
	XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_ADTAGURI_TAG);
		String adTagURI = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, VAST_ADTAGURI_TAG);

		if(wrapperListener != null) {
			hasWrapper = true;
			wrapperListener.onVASTWrapperFound(adTagURI);
		}
	}
	
	/**
	 * The name is read before the event-type check, but it is used only for start tags.
	 */
	private void readLinear(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_LINEAR_TAG);

		while (parser.next() != XmlPullParser.END_TAG) {

			String name = parser.getName();

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (name != null && name.equals(VAST_DURATION_TAG)) {
				parser.require(XmlPullParser.START_TAG, null, VAST_DURATION_TAG);
				duration.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_DURATION_TAG);
			} else if (name != null && name.equals(VAST_TRACKINGEVENTS_TAG)) {
				readTrackingEvents(parser);
			} else if (name != null && name.equals(VAST_MEDIAFILES_TAG)) {
				readMediaFiles(parser);
			} else if (name != null && name.equals(VAST_VIDEOCLICKS_TAG)) {
				readVideoClicks(parser);
			} else if (name != null && name.equals(VAST_CUSTOMTAG)) {
				parser.require(XmlPullParser.START_TAG, null, VAST_CUSTOMTAG);
				customTag.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_CUSTOMTAG);
			} else if (name != null && name.equals(VAST_ICONS_TAG)) {
				// A new table is made for each Icons element, so a later Icons element in any
				// Linear replaces the icons read before it.
				iconInfo = new Hashtable<String, String[]>();
				readIcons(parser);
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * Each Tracking becomes a Tracking object that maps its event attribute to an index, and its
	 * URL is the trimmed text.
	 */
	private void readTrackingEvents(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_TRACKINGEVENTS_TAG);

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name != null && name.equals(VAST_TRACKING_TAG)) {

				// A missing or unrecognised event attribute gives the Tracking an event of -1.
				String event_type = parser.getAttributeValue(null, "event");
				String offset = parser.getAttributeValue(null, "offset");

				if (offset != null) {

					progress = offset;

				}

				parser.require(XmlPullParser.START_TAG, null, VAST_TRACKING_TAG);
				trackings.add(new Tracking(event_type,readText(parser)));
				parser.require(XmlPullParser.END_TAG, null, VAST_TRACKING_TAG);
			} else {

				skip(parser);

			}
		}
	}

	/**
	 * The type attribute is read for every child but used only for MediaFile elements.
	 */
	private void readMediaFiles(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_MEDIAFILES_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			String type = parser.getAttributeValue(null, "type");
			if (name != null && name.equals(VAST_MEDIAFILE_TAG)) {
				parser.require(XmlPullParser.START_TAG, null, VAST_MEDIAFILE_TAG);
				mediaFileUrl.add(readText(parser));
				mediaFileType.add(type);
				parser.require(XmlPullParser.END_TAG, null, VAST_MEDIAFILE_TAG);
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * ClickThrough, ClickTracking and CustomClick texts each go to their own list; any other child
	 * of VideoClicks is skipped.
	 */
	private void readVideoClicks(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_VIDEOCLICKS_TAG);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name != null && name.equals(VAST_CLICKTHROUGH_TAG)) {
				parser.require(XmlPullParser.START_TAG, null,
						VAST_CLICKTHROUGH_TAG);
				clickThroughUrl.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_CLICKTHROUGH_TAG);
			}else if (name != null && name.equals(VAST_CLICKTRACKING_TAG)) {
				parser.require(XmlPullParser.START_TAG, null,
						VAST_CLICKTRACKING_TAG);
				clickTrackingUrl.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_CLICKTRACKING_TAG);
			} else if (name != null && name.equals(VAST_CUSTOMCLICKTYPE_TAG)) {
				parser.require(XmlPullParser.START_TAG, null,
						VAST_CUSTOMCLICKTYPE_TAG);
				customClickType.add(readText(parser));
				parser.require(XmlPullParser.END_TAG, null, VAST_CUSTOMCLICKTYPE_TAG);
			} else {
				skip(parser);
			}
		}
	}

	/**
	 * Position and offset attributes are read before the name check, but they are stored only for
	 * Icon elements.
	 */
	private void readIcons(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_ICONS_TAG);

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			String program = parser.getAttributeValue(null, "program");
			String offset = parser.getAttributeValue(null, "offset");
			String xPosition = parser.getAttributeValue(null, "xPosition");
			String yPosition = parser.getAttributeValue(null, "yPosition");

			if (name != null && name.equals(VAST_ICON_TAG)) {

				// slots: offset, x, y, static resource, click-through, click-tracking
				infoDetail = new String[6];
				infoDetail[0] = offset;
				infoDetail[1] = xPosition;
				infoDetail[2] = yPosition;
				// A repeated program value replaces the earlier entry. An Icon without a program
				// attribute passes a null key, Hashtable.put throws NullPointerException, and the
				// whole parse ends in the constructor's catch.
				iconInfo.put(program, infoDetail);

				readIcon(parser);
			} else {

				skip(parser);
			}
		}
	}

	/**
	 * Resource and IconClicks children fill the remaining slots of infoDetail; other children are
	 * skipped.
	 */
	private void readIcon(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_ICON_TAG);

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name != null && name.equals(VAST_RESOURCE_TAG)) {

				readResource(parser);
			} else if (name != null && name.equals(VAST_ICONCLICKS_TAG)) {

				readIconClicks(parser);
			} else {

				skip(parser);
			}
		}
	}

	/**
	 * A StaticResource is recognised here only when it is nested inside a Resource element; its
	 * text fills slot 3.
	 */
	private void readResource(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_RESOURCE_TAG);

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name != null && name.equals(VAST_STATICRESOURCE_TAG)) {

				parser.require(XmlPullParser.START_TAG, null,VAST_STATICRESOURCE_TAG);
				infoDetail[3] = readText(parser);
				parser.require(XmlPullParser.END_TAG, null, VAST_STATICRESOURCE_TAG);
			} else {

				skip(parser);
			}
		}

	}

	/**
	 * IconClickThrough fills slot 4 and IconClickTracking fills slot 5; a repeated child
	 * overwrites the earlier value.
	 */
	private void readIconClicks(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, VAST_ICONCLICKS_TAG);

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			if (name != null && name.equals(VAST_ICONCLICKTHROUGH_TAG)) {

				parser.require(XmlPullParser.START_TAG, null, VAST_ICONCLICKTHROUGH_TAG);
				infoDetail[4] = readText(parser);
				parser.require(XmlPullParser.END_TAG, null, VAST_ICONCLICKTHROUGH_TAG);
			} else if (name != null && name.equals(VAST_ICONCLICKTRACKING_TAG)) {

				parser.require(XmlPullParser.START_TAG, null, VAST_ICONCLICKTRACKING_TAG);
				infoDetail[5] = readText(parser);
				parser.require(XmlPullParser.END_TAG, null, VAST_ICONCLICKTRACKING_TAG);
			} else {

				skip(parser);
			}
		}
	}

	/**
	 * Like the other list getters, this returns a copy of the field with the wrapped parser's entries
	 * appended after this document's own, and blocks first while a wrapper is pending.
	 */
	public List<String> getImpressionTrackerUrl() {
		waitForWrapper();

		List<String> result = new ArrayList<String>(impressionTrackerUrl);

		if (result != null && wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getImpressionTrackerUrl());
		}

		return result;
	}

	public List<String> getDuration() {
		waitForWrapper();

		List<String> result = new ArrayList<String>(duration);
		
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getDuration());
		}

		return result;
	}

	/**
	 * Returns null when no Tracking offset was read; an "h:m:s" form is converted and stored
	 * back, so a later call sees the converted value.
	 */
	public String getProgress() {

		// For example, "0:01:30" splits into three parts, giving (0*3600 + 1*60 + 30) * 1000 =
		// 90000. A value without exactly two colons, such as one already converted, is returned
		// unchanged.
		String[] hms = progress == null ? new String[0] : progress.split("\\:");
		
		if (hms.length == 3) {
			int timeInMilliSeconds = (Integer.parseInt(hms[0]) * 60 * 60
					+ Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2])) * 1000;
			progress = String.valueOf(timeInMilliSeconds);
		}

		waitForWrapper();

		if (duration == null && wrappedVASTXml != null) {
			return wrappedVASTXml.getProgress();
		} else {
			return progress;
		}
	}

	public List<String> getMediaFileUrl() {

		waitForWrapper();
		List<String> result = new ArrayList<String>(mediaFileUrl);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getMediaFileUrl());
		}
		return result;
	}

	public List<String> getMediaFileType() {

		waitForWrapper();
		List<String> result = new ArrayList<String>(mediaFileType);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getMediaFileType());
		}
		return result;
	}

	/**
	 * Returns this document's Tracking objects followed by those of the wrapped parser.
	 */
	public List<Tracking> getTrackings() {
		waitForWrapper();
		List<Tracking> result = new ArrayList<Tracking>(trackings);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getTrackings());
		}
		return result;
	}

	/**
	 * Builds a new list of the matching URLs and does not alter the trackings field; event
	 * is compared against the Tracking EVENT_ constants.
	 */
	public List<String> getTrackingByType(int event) {
		waitForWrapper();
		Iterator<Tracking> iterator = trackings.iterator();
		List<String> result = new ArrayList<String>();
		while (iterator.hasNext()) {
			Tracking tracking = iterator.next();
			// Entries with event -1 never match a valid EVENT_ constant, so unrecognised events
			// are never returned here.
			if (tracking.getEvent() == event) {
				result.add(tracking.getUrl());
			}
		}
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getTrackingByType(event));
		}
		return result;
	}

	/**
	 * Unlike the list getters, this does not merge. It falls back to the wrapped parser when the
	 * value here is 0 (no attribute) or -1 (colon form).
	 */
	public int getSkipOffset() {
		waitForWrapper();
		if (skipOffset <= 0 && wrappedVASTXml != null) {
			return wrappedVASTXml.getSkipOffset();
		} else {
			return skipOffset;
		}
	}

	public List<String> getClickThroughUrl() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(clickThroughUrl);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getClickThroughUrl());
		}
		return result;
	}

	public List<String> getClickTrackingUrl() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(clickTrackingUrl);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getClickTrackingUrl());
		}
		return result;
	}
	
	public List<String> getCustomClickType() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(customClickType);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getCustomClickType());
		}
		return result;
	}

	public List<String> getCustomTag() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(customTag);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getCustomTag());
		}
		return result;
	}

	public List<String> getExtensionsFrequency() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_frequency);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsFrequency());
		}
		return result;
	}

	public List<String> getExtensionsFrequency1() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_frequency1);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsFrequency1());
		}
		return result;
	}

	public List<String> getExtensionsImp() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_imp);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsImp());
		}
		return result;
	}
	public List<String> getExtensionsClick() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_click);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsClick());
		}
		return result;
	}
	public List<String> getExtensionsETC() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_etc);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsETC());
		}
		return result;
	}

	/**
	 * An inner class, so each Tracking belongs to an enclosing parser instance; every EVENT_
	 * constant is the index of its name in EVENT_MAPPING.
	 */
	public class Tracking{

		private int event;
		private String url;

		public static final int EVENT_FINAL_RETURN = 0;
		public static final int EVENT_IMPRESSION = 1;
		public static final int EVENT_START = 2;
		public static final int EVENT_FIRSTQ = 3;
		public static final int EVENT_MID = 4;
		public static final int EVENT_THIRDQ = 5;
		public static final int EVENT_COMPLETE = 6;
		public static final int EVENT_MUTE = 7;
		public static final int EVENT_UNMUTE = 8;
		public static final int EVENT_PAUSE = 9;
		public static final int EVENT_RESUME = 10;
		public static final int EVENT_FULLSCREEN = 11;
		public static final int EVENT_SKIP = 12;	
		public static final int EVENT_VIEWPROGRESS = 13;
		public static final int EVENT_CLICKPROGRESS = 14;
		
		/**
		 * For example, "midpoint" sits at index 4, which equals EVENT_MID.
		 */
		public final String[] EVENT_MAPPING = { "finalReturn", "impression", "start",
				"firstQuartile", "midpoint", "thirdQuartile", "complete",
				"mute", "unmute", "pause", "resume", "fullscreen", "skip", "viewProgress", "clickProgress"
		};

		public Tracking(String event, String url) {
			this.event = findEvent(event);
			this.url = url;
		}

		/**
		 * Returns the first matching index by a case-sensitive comparison, or -1 when the name is
		 * null or not listed.
		 */
		private int findEvent(String event) {
			for (int index = 0; index < EVENT_MAPPING.length; index++) {
				if (EVENT_MAPPING[index].equals(event)) {
					return index;
				}
			}

			return -1;
		}

		public int getEvent() {
			return this.event;
		}

		public String getUrl() {
			return this.url;
		}
		
	}

	public List<String> getExtensionsClickThrough() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_clickThrough);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsClickThrough());
		}
		return result;
	}
	
	public List<String> getExtensionsClickType() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_clickType);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsClickType());
		}
		return result;
	}
	
	public List<String> getExtensionsViewProgress() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_viewProgress);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsViewProgress());
		}
		return result;
	}
	
	public List<String> getExtensionsClickProgress() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_clickProgress);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsClickProgress());
		}
		return result;
	}
	
	public List<String> getExtensionsVideoClick() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_videoClick);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsVideoClick());
		}
		return result;
	}
	
	public List<String> getExtensionsEndcardProgress() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_endcardProgress);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsEndcardProgress());
		}
		return result;
	}
	
	public List<String> getExtensionsComplete() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_complete);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsComplete());
		}
		return result;
	}
	
	public List<String> getExtensionsSkipUse() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_skipUse);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsSkipUse());
		}
		return result;
	}
	
	public List<String> getExtensionsEndcardUse() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(extension_endcardUse);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getExtensionsEndcardUse());
		}
		return result;
	}
	
	/**
	 * Not merged: this returns this document's own table, or the wrapped parser's table only when
	 * no Icons element was read here.
	 */
	public Hashtable<String, String[]> getIconInfo() {
		waitForWrapper();

		if (iconInfo == null && wrappedVASTXml != null) {
			return wrappedVASTXml.getIconInfo();
		} else {
			return iconInfo;
		}
	}

	/**
	 * Ready means this parse finished and either no wrapper is awaited or the wrapped parser is
	 * itself ready; it blocks first while a wrapper is pending.
	 */
	public synchronized boolean isReady() {

		waitForWrapper();
		return ready && (wrappedVASTXml != null ? wrappedVASTXml.isReady() : !hasWrapper);
	}

	// Blocks until the wrapped VAST document has been set and is ready.
	private void waitForWrapper() {

		if (!hasWrapper) {
			return;
		}

		// hasWrapper is re-read on each pass. Calling isReady on the wrapped parser can itself
		// block while that parser waits for its own wrapper, so the wait covers the whole chain.
		while (hasWrapper
				&& (wrappedVASTXml == null || !wrappedVASTXml.isReady())) {
			try {
				Thread.sleep(750);
			} catch (Exception e) {}
			Thread.yield();
		}
	}

	/**
	 * waitForWrapper stops polling only once this parser's isReady returns true.
	 */
	public void setWrapper(zenlero_vastParser vastParser) {
		this.wrappedVASTXml = vastParser;
	}

	public zenlero_vastParser getWrappedVASTXml() {
		return wrappedVASTXml;
	}

	/**
	 * True once an ad tag URI has been handed to a listener; it does not say whether setWrapper
	 * has been called.
	 */
	public boolean hasWrapper() {
		return hasWrapper;
	}
	
	private void setNoAds(boolean noAds) {
		this.noAds = noAds;
	}

	/**
	 * Does not wait for a wrapper and does not consult the wrapped parser; it reflects only the
	 * last Ad of this document.
	 */
	public boolean getNoAds() {
		return noAds;
	}
	
	/**
	 * Ad ids of this document come first, followed by those of the wrapped chain, in order.
	 */
	public List<String> getAdsNo() {
		waitForWrapper();
		List<String> result = new ArrayList<String>(adsNo);
		if (wrappedVASTXml != null) {
			result.addAll(wrappedVASTXml.getAdsNo());
		}
		return result;
	}
}
