/*
 * Reads a configuration XML stream with a pull parser and stores what it finds in public fields.
 * parseConfig walks the top-level events: most start tags set the name whose text fills a scalar
 * field, while five tag names hand the same parser to a section reader. Each section reader
 * advances the shared parser until that section's closing tag, appends entries to a list or set,
 * and returns so parseConfig resumes from there. Parse and I/O errors stop parsing but keep every
 * field filled so far; only an interrupted read is rethrown.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigXmlReader {
    private static final String logTag = ClassTags.tagFor(ConfigXmlReader.class);
    /**
     * Filled from the text of an O element by Long.valueOf; stays 0 when no such element appears.
     */
    public long timeout = 0;
    public long interval = 0;
    public String profileId = "";
    /**
     * Raw text of each P element inside a PS section, in document order, duplicates kept.
     */
    public final ArrayList<String> permissionNames = new ArrayList<String>();
    public final ArrayList<URI> endpoints = new ArrayList<URI>();
    /**
     * Stays null until an MW section is read; after that it is non-null even if the section held
     * no H entries.
     */
    @Nullable
    public HashSet<String> hosts = null;
    public String certPath = "";
    public int quota = 0;
    /**
     * Stays null until a PX section is read, then holds the encoder's output for the qualified
     * names collected there.
     */
    @Nullable
    public short[] permissionHashes = null;
    public String name = "";
    public String serverName = "";
    public String signature = "";
    public final ArrayList<String> methodNames = new ArrayList<String>();
    
    /**
     * Package-private; fields keep their defaults until parseConfig is called with a stream.
     */
    ConfigXmlReader() {
    }
    
    /**
     * Called with the parser on the PS start tag; it reads the following events and returns with
     * the parser on the matching PS end tag.
     */
    private void readPermissionSection(@Nonnull final XmlPullParser p) throws XmlPullParserException, IOException {
        int eventType = p.next();
        String currentSection = "";
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    currentSection = p.getName();
                    break;
                case XmlPullParser.END_TAG:
                    // Only the closing PS ends the reader; closing tags of children such as P are
                    // passed over.
                    if (p.getName().equals("PS")) { 
                        return;
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (currentSection != null) {
                        if (currentSection.equals("P")) {
                            permissionNames.add(p.getText());
                        }
                    }
                    break;
            }
            eventType = p.next();
        }
    }
    
    /**
     * Same loop as the PS reader, collecting M text into methodNames, but it logs any event type
     * other than start tag, end tag, text and start of document.
     */
    private void readMethodSection(@Nonnull final XmlPullParser p) throws XmlPullParserException, IOException {
        int eventType = p.next();
        String currentSection = "";
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    currentSection = p.getName();
                    break;
                case XmlPullParser.END_TAG:
                    if (p.getName().equals("EM")) { 
                        return;
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (currentSection != null) {
                        if (currentSection.equals("M")) {
                            methodNames.add(p.getText());
                        }
                    }
                    break;
                case XmlPullParser.START_DOCUMENT:
                    break;
                default:
                    ClassTags.log(logTag, "Found unexpected event type: " + eventType);
                    
            }
            eventType = p.next();
        }
    }
    
    /**
     * Collects E text as URIs. Text that fails URI syntax, such as a value with a space in it, is
     * dropped without a log entry, so endpoints holds only entries that parsed.
     */
    private void readEndpointSection(@Nonnull final XmlPullParser p) throws XmlPullParserException, IOException {
        int eventType = p.next();
        String currentSection = "";
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    currentSection = p.getName();
                    break;
                case XmlPullParser.END_TAG:
                    if (p.getName().equals("EX")) { 
                        return;
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (currentSection != null) {
                        if (currentSection.equals("E")) {
                            try {
                                endpoints.add(new URI(p.getText()));
                            } catch (URISyntaxException ignored) {
                            }
                        }
                    }
                    break;
                case XmlPullParser.START_DOCUMENT:
                    break;
                default:
                    ClassTags.log(logTag, "Found unexpected event type: " + eventType);
                    
            }
            eventType = p.next();
        }
    }
    
    /**
     * Collects P names into a local list and encodes the whole list once, so a later PX section
     * replaces the hashes of an earlier one rather than adding to them.
     */
    private void readPermissionXml(@Nonnull final XmlPullParser p) throws XmlPullParserException, IOException {
        ArrayList<String> permissionList = new ArrayList<String>();
        int eventType = p.next();
        String currentSection = "";
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    currentSection = p.getName();
                    break;
                case XmlPullParser.END_TAG:
                    // The section ends here, so the collected names are encoded before returning.
                    if (p.getName().equals("PX")) {
                        permissionHashes = ArrayEncoder.getInstance().encode(permissionList.toArray(new String[] {}));
                        return;
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (currentSection != null) {
                        if (currentSection.equals("P")) {
                            final String permissionName = p.getText();
                            // A name without a dot is taken as a short platform permission: CAMERA
                            // becomes android.permission.CAMERA, while com.example.PERM is kept as
                            // written.
                            if (permissionName.indexOf('.') < 0) {
                                permissionList.add("android.permission." + permissionName);
                            } else {
                                permissionList.add(permissionName);
                            }
                        }
                    }
                    break;
                case XmlPullParser.START_DOCUMENT:
                    break;
                default:
                    ClassTags.log(logTag, "Found unexpected event type: " + eventType);
                    
            }
            eventType = p.next();
        }
        // Hashes are also stored when the document ends inside this section
        permissionHashes = ArrayEncoder.getInstance().encode(permissionList.toArray(new String[] {}));
    }
    
    /**
     * The set is created before reading, so a later MW section discards hosts from an earlier one,
     * and repeated H values collapse to one entry.
     */
    private void readHostSection(@Nonnull final XmlPullParser p) throws XmlPullParserException, IOException {
        int eventType = p.next();
        String currentSection = "";
        hosts = new HashSet<String>();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    currentSection = p.getName();
                    break;
                case XmlPullParser.END_TAG:
                    if (p.getName().equals("MW")) { 
                        return;
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (currentSection != null) {
                        if (currentSection.equals("H")) {
                            hosts.add(p.getText());
                        }
                    }
                    break;
            }
            eventType = p.next();
        }
    }
    
    /**
     * A null stream returns at once and leaves every field at its current value.
     */
    final void parseConfig(@Nullable final InputStream fin) throws InterruptedIOException {
        if (fin == null) {
            return;
        }
        try {
            String currentSection = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // InputStreamReader without a charset argument decodes with the platform default
            // charset.
            parser.setInput(new InputStreamReader(fin));
            // The first event is START_DOCUMENT, which the switch passes over before the first
            // next() call.
            int eventType = parser.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    // Section tags delegate to their readers; any other start tag becomes the
                    // current name, so its text is matched in the TEXT case.
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("PS")) {
                            readPermissionSection(parser);
                        } else if (parser.getName().equals("EX")) {
                            readEndpointSection(parser);
                        } else if (parser.getName().equals("PX")) {
                            readPermissionXml(parser);
                        } else if (parser.getName().equals("MW")) {
                            readHostSection(parser);
                        } else if (parser.getName().equals("EM")) {
                            readMethodSection(parser);
                        } else {
                            currentSection = parser.getName();
                        }
                        
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing on every end tag keeps text between elements, such as
                        // whitespace after a closing O tag, from being assigned to the previous
                        // field.
                        currentSection = null;
                        break;
                    case XmlPullParser.TEXT:
                        // A tag that appears twice overwrites the earlier value, so with two N
                        // elements the last one wins.
                        if (currentSection != null) {
                            if (currentSection.equals("w")) {
                                profileId = parser.getText();
                            } else if (currentSection.equals("O")) {
                                // Long.valueOf throws NumberFormatException for text like 10s or
                                // text with surrounding whitespace; that exception is not among
                                // those caught below, so it leaves parseConfig.
                                timeout = Long.valueOf(parser.getText());
                            } else if (currentSection.equals("D")) {
                                interval = Long.valueOf(parser.getText());
                            } else if (currentSection.equals("cpath")) {
                                certPath = parser.getText();
                            } else if (currentSection.equals("Q")) {
                                quota = Integer.valueOf(parser.getText());
                            } else if (currentSection.equals("N")) {
                                name = parser.getText();
                            } else if (currentSection.equals("S")) {
                                signature = parser.getText();
                            } else if (currentSection.equals("SN")) {
                                serverName = parser.getText();
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (InterruptedIOException e) {
            throw new InterruptedIOException();
        } catch (IOException e) {
        } catch (XmlPullParserException e) {
            // Parse errors are logged, and fields set before the error keep their values.
            ClassTags.logError(logTag, "XML Parse Error", e);
        }
    }
}
