/*
 * Downloads a category's XML feed and turns it into Wallpaper objects through SAX callbacks.
 * getWallpapers attaches this handler to a parser, startElement clears the text buffer, characters
 * fills it, and endElement copies the text into the current record by tag name. A record is listed
 * only after its closing title and then its closing thumbnailHeight have been seen.
 */
package com.norbevik;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

public class WallpaperParser extends DefaultHandler {

	Boolean currentElement = false;
    /**
     * Recreated at each start tag, so endElement sees only text after the most recent opening tag.
     */
    StringBuffer currentValue = null;
    Wallpaper currentWallpaper;
    /**
     * Nothing here empties it, so parsing twice on one instance keeps the earlier entries.
     */
    public ArrayList<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
    
   
    
    @Override
   public void startElement(String uri, String localName,String qName, 
                Attributes attributes) throws SAXException {
 
        // reset
        currentValue = new StringBuffer();
   }

  @Override
	public void endElement(String uri, String localName,
                String qName) throws SAXException {
		// Only this branch creates a record, so a record's title must close before any of its
		// other fields do.
		if (localName.equalsIgnoreCase("title")) {
            currentWallpaper = new Wallpaper();
            currentWallpaper.title = currentValue.toString();
        }
		else if (localName.equalsIgnoreCase("mediaUrl")) {
			currentWallpaper.mediaUrl = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("url")) {
			currentWallpaper.url = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("displayUrl")) {
			currentWallpaper.displayUrl = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("width")) {
			currentWallpaper.width = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("height")) {
			currentWallpaper.height = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("fileSize")) {
			currentWallpaper.fileSize = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("thumbnailUrl")) {
			currentWallpaper.thumbnailUrl = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("thumbnailWidth")) {
			currentWallpaper.thumbnailWidth = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("thumbnailHeight")) {
			currentWallpaper.thumbnailHeight = currentValue.toString();			
			// A record with no thumbnailHeight is never added; the next title replaces it.
			wallpapers.add(currentWallpaper);
		}
   }

 @Override
  public void characters(char[] ch, int start, int length)
                throws SAXException {
        // SAX may deliver one text node in several chunks, so they are appended.
        currentValue.append(ch, start, length);
   }
 
  /**
   * Synchronized because parsing changes this handler's shared fields.
   */
  public synchronized void getWallpapers(Context context,String arg) throws Exception{
    	// Get a SAXParser from the SAXParserFactory
    	 SAXParserFactory spf = SAXParserFactory.newInstance();
    	 // Do not resolve external entities of the remote document
    	 spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	 spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	 SAXParser sp = spf.newSAXParser();

    	 // Wrap the SAX1 parser of the SAXParser we created
    	 ParserAdapter pa = new ParserAdapter(sp.getParser());
    	 // Use this as the content handler
    	 pa.setContentHandler(this);
    	 //Parse the xml
    	 URL url = new URL("http://www.wallpaper-feed.example/content/bingWallpaper/category/"+arg);
    	 InputStream in = url.openStream();
    	 try {
    		 pa.parse(new InputSource(in));
    	 } finally {
    		 in.close();
    	 }
    }
}
