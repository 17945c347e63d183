/*
 * Merges library manifest entries into an app manifest in three steps. First it indexes every
 * direct child of the app's application element by tag and absolute android:name. Then, for each
 * library's application children, it either appends a deep copy or, when that key is already
 * indexed, adds only the new child elements to the indexed element. Finally it writes the edited
 * app document to the output path. Copies are added to the index as they are appended, so a
 * component declared by two libraries is appended once and merged the second time.
 */
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small stand-in for Gradle's manifest merger, for Robolectric only: copies the
 * components and meta-data that the AARs declare in their manifests' <application>
 * (services, receivers, providers, activities, meta-data such as Firebase's component
 * registrars or com.google.android.gms.version) into a copy of the app's manifest.
 * ${applicationId} becomes the app's package; names relative to a library's package
 * are made absolute. The app's own declarations win (same tag and android:name).
 *
 * usage (JDK 11+ runs a single source file): java ManifestMerge.java APP_MANIFEST OUT LIB_MANIFEST...
 */
public class ManifestMerge {
    /**
     * Namespace URI of the android: attributes; name lookups through it only find attributes
     * because the parser is made namespace aware below.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final Set<String> COPIED = Set.of(
            "activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");

    /**
     * Needs at least the app manifest and output path; with fewer arguments args[0] or args[1]
     * throws ArrayIndexOutOfBoundsException, and any parse or write error propagates out of main.
     */
    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element manifest = app.getDocumentElement();
        String appPkg = manifest.getAttribute("package");
        Element application = first(manifest, "application");
        if (application == null) {
            application = app.createElement("application");
            manifest.appendChild(application);
        }
        // Keys have the form tag|name, for example service|com.app.SyncService, and cover every
        // direct child of application, whatever its tag.
        java.util.Map<String, Element> present = new java.util.HashMap<>();
        for (Element e : children(application)) {
            String n = e.getAttributeNS(ANDROID, "name");
            // meta-data and uses-library names are not class names, so they are keyed as written;
            // the rest are made absolute against the app package so they match library entries
            // written relative to another package.
            if (!e.getTagName().equals("meta-data") && !e.getTagName().equals("uses-library")) {
                n = absolute(n, appPkg);
            }
            present.put(e.getTagName() + "|" + n, e);
        }
        int added = 0;
        // Library manifests start at args[2]; one without an application element contributes
        // nothing.
        for (int i = 2; i < args.length; i++) {
            Document lib = f.newDocumentBuilder().parse(new File(args[i]));
            String libPkg = lib.getDocumentElement().getAttribute("package");
            Element libApp = first(lib.getDocumentElement(), "application");
            if (libApp == null) {
                continue;
            }
            for (Element e : children(libApp)) {
                if (!COPIED.contains(e.getTagName())) {
                    continue;
                }
                String name = e.getAttributeNS(ANDROID, "name");
                if (!e.getTagName().equals("meta-data") && !e.getTagName().equals("uses-library")) {
                    name = absolute(name, libPkg);
                }
                Element existing = present.get(e.getTagName() + "|" + name);
                if (existing != null) {
                    // same component in several AARs (e.g. Firebase's ComponentDiscoveryService):
                    // merge the meta-data children that are new
                    Set<String> metas = new HashSet<>();
                    for (Element c : children(existing)) {
                        // Child keys are tag plus android:name, so unnamed children such as an
                        // intent-filter share one key per tag, and a second child of that tag is
                        // not added.
                        metas.add(c.getTagName() + "|" + c.getAttributeNS(ANDROID, "name"));
                    }
                    for (Element c : children(e)) {
                        if (metas.add(c.getTagName() + "|" + c.getAttributeNS(ANDROID, "name"))) {
                            // importNode makes a deep copy owned by the app document, since a node
                            // from the library document cannot be appended to it directly.
                            Element cc = (Element) app.importNode(c, true);
                            replacePlaceholders(cc, appPkg);
                            existing.appendChild(cc);
                            added++;
                        }
                    }
                    continue;
                }
                Element copy = (Element) app.importNode(e, true);
                // The absolute name is written back so the entry keeps naming the library's class
                // inside the app manifest, where a leading-dot name would resolve against the app
                // package.
                if (!name.isEmpty()) {
                    copy.setAttributeNS(ANDROID, "android:name", name);
                }
                replacePlaceholders(copy, appPkg);
                // Whitespace text nodes and a source comment are inserted by hand because the
                // transformer is not asked to indent.
                application.appendChild(app.createTextNode("\n        "));
                application.appendChild(app.createComment(" from " + libPkg + " "));
                application.appendChild(app.createTextNode("\n        "));
                application.appendChild(copy);
                // Registering the copy lets a later library that declares the same component merge
                // its children into it.
                present.put(e.getTagName() + "|" + name, copy);
                added++;
            }
        }
        application.appendChild(app.createTextNode("\n    "));
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(app), new StreamResult(new File(args[1])));
        // The count includes both new components and merged children; the manifest count also
        // includes libraries skipped for having no application element.
        System.out.println("manifest-merge: " + added + " entries from " + (args.length - 2) + " AAR manifests");
    }

    /**
     * With pkg com.lib, .Foo and Foo both become com.lib.Foo, and org.x.Bar stays as written. Null
     * or empty gives an empty string, which the caller does not write back.
     */
    static String absolute(String name, String pkg) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (name.startsWith(".")) {
            return pkg + name;
        }
        return name.contains(".") ? name : pkg + "." + name;
    }

    /**
     * Replaces the placeholder in attribute values only, not in text content, and recurses into
     * every child element; for app package com.app, ${applicationId}.provider becomes
     * com.app.provider.
     */
    static void replacePlaceholders(Element e, String appPkg) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getValue().contains("${applicationId}")) {
                a.setValue(a.getValue().replace("${applicationId}", appPkg));
            }
        }
        for (Element c : children(e)) {
            replacePlaceholders(c, appPkg);
        }
    }

    /**
     * Looks only at direct children, not deeper descendants, and returns null when none matches.
     */
    static Element first(Element parent, String tag) {
        for (Element e : children(parent)) {
            if (e.getTagName().equals(tag)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Returns element children only, skipping text and comment nodes, in a list built once, so
     * nodes appended to the parent afterwards do not appear in it.
     */
    static java.util.List<Element> children(Element parent) {
        java.util.List<Element> out = new java.util.ArrayList<>();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                out.add((Element) n);
            }
        }
        return out;
    }
}
