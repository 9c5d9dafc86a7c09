/*
 * Generates the two resource files that keep every resource named in the hand-kept R.java files at
 * the id those files give it. It first reads each R.java under the source directory into a sorted
 * "type/name" to id map, with a reverse map so that one id can't belong to two names. It then
 * walks every res directory and records the resource names that files and values entries declare.
 * Finally, each R name found there becomes a public line, and each id not declared in the app's
 * values becomes an ids.xml item.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Pins every resource named in the hand-kept R.java files to the id those files give it.
 * Usage: java GenPublicXml.java JAVA_SRC_DIR APP_RES_DIR [LIBRARY_RES_DIR ...]
 * Writes APP_RES_DIR/values/ids.xml (every R id name that no values file of the app declares) and
 * APP_RES_DIR/values/public.xml (every (type, name) of the R files that exists in one of the res dirs).
 * Fails when two R files give one resource two ids, or one id to two resources, and when the app's values
 * declare one resource twice.
 */
public class GenPublicXml {
    /**
     * Only a line holding "class X {" changes the current type, so every field below belongs to
     * the nearest class opened above it.
     */
    static final Pattern CLASS = Pattern.compile("\\bclass\\s+(\\w+)\\s*\\{");
    /**
     * Matches only a plain int constant, so int[] styleable arrays never match: "int" must be
     * followed by whitespace.
     */
    static final Pattern FIELD = Pattern.compile("static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    /**
     * Groups are the tag, the attributes before name, the name, and the attributes after it; for
     * <item type="id" name="a"/> they are item, ' type="id" ', a and "/".
     */
    static final Pattern VALUE = Pattern.compile("<(\\w[\\w-]*)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"(\\w+)\"");

    public static void main(String[] args) throws IOException {
        // The app res directory is both read as args[1] and written to, and fewer than two
        // arguments throws ArrayIndexOutOfBoundsException.
        Path src = Path.of(args[0]), appRes = Path.of(args[1]);
        Map<String, Integer> ids = new TreeMap<>();          // "type/name" -> id
        // The reverse map catches one id given to two different names.
        Map<Integer, String> byId = new TreeMap<>();
        try (Stream<Path> files = Files.walk(src)) {
            for (Path r : (Iterable<Path>) files.filter(f -> f.getFileName().toString().equals("R.java"))::iterator) {
                String type = null;
                // Joins declarations wrapped around the "=" onto one line, e.g. "int a\n    =
                // 0x7f010000;" becomes "int a = 0x7f010000;", so FIELD can match it.
                for (String line : Files.readString(r).replaceAll("\\s*\\n\\s*=\\s*", " = ").replaceAll("=\\s*\\n\\s*", "= ").split("\n")) {
                    Matcher c = CLASS.matcher(line);
                    if (c.find()) type = c.group(1);
                    Matcher f = FIELD.matcher(line);
                    // Styleable ints are attribute indexes inside an array, not resource ids, so
                    // they are skipped.
                    if (type == null || type.equals("styleable") || !f.find()) continue;
                    String v = f.group(2);
                    // Parsing as long and then narrowing accepts hex ids above 0x7fffffff, which
                    // Integer.parseInt would reject; "0x7f020001" gives 2130837505.
                    int id = v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v);
                    String key = type + "/" + f.group(1);
                    Integer old = ids.put(key, id);
                    String other = byId.put(id, key);
                    // Integer old is unboxed against int id, so the values are compared; the same
                    // name with the same id in several R files passes.
                    if ((old != null && old != id) || (other != null && !other.equals(key)))
                        throw new IllegalStateException("id conflict at " + key + " in " + r);
                }
            }
        }
        // (type, R field name) -> resource name as declared, in every res dir
        Map<String, String> declared = new TreeMap<>();
        Set<String> appIds = new TreeSet<>();
        // The key keeps the full values directory, e.g. "values-v21", so one name in both values
        // and values-v21 doesn't count as a duplicate.
        Set<String> appValues = new TreeSet<>();      // "values dir/type/R field name" of the app
        for (int i = 1; i < args.length; i++) {
            // Only the first res argument is the app; the rest are libraries whose declarations
            // count for public.xml but not for the duplicate check or appIds.
            boolean app = i == 1;
            try (Stream<Path> files = Files.walk(Path.of(args[i]))) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The type is the directory name up to its first '-', e.g. "drawable-hdpi"
                    // gives "drawable" and "values-v21" gives "values".
                    String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
                    String file = f.getFileName().toString();
                    if (!type.equals("values")) {
                        // Strips everything from the first dot, so "ic_a.9.png" gives "ic_a"; a
                        // file name without a dot makes substring throw.
                        String name = file.substring(0, file.indexOf('.'));
                        declared.put(type + "/" + name, name);
                        continue;
                    }
                    // Skips this program's own output, so earlier results don't count as app
                    // declarations.
                    if (app && (file.equals("public.xml") || file.equals("ids.xml"))) continue;
                    Matcher m = VALUE.matcher(Files.readString(f));
                    while (m.find()) {
                        // Every other tag is its own type, e.g. <string name="a"> gives string/a.
                        String tag = m.group(1), name = m.group(3), t = tag;
                        if (tag.equals("item")) {
                            Matcher ta = TYPE_ATTR.matcher(m.group(2) + m.group(4));
                            // Items without a type attribute, such as style entries, declare no
                            // resource of their own.
                            if (!ta.find()) continue;
                            t = ta.group(1);
                        } else if (tag.endsWith("-array")) {
                            // string-array, integer-array and any other "-array" tag all map to
                            // the R type "array".
                            t = "array";
                        } else if (tag.equals("declare-styleable") || tag.equals("public") || tag.equals("enum")
                                || tag.equals("flag")) {
                            // These tags name no R field by themselves; attrs nested in
                            // declare-styleable are still matched as <attr>.
                            continue;
                        }
                        // Framework attributes belong to the platform's R, not the app's.
                        if (name.startsWith("android:")) continue;
                        // The key uses the R field form and the value the declared form, e.g.
                        // "Theme.App" is stored as style/Theme_App mapped to "Theme.App".
                        String previous = declared.put(t + "/" + name.replace('.', '_').replace(':', '_'), name);
                        // aapt 1 quietly keeps one of two same-named values of one res dir
                        if (app && !appValues.add(dir + "/" + t + "/" + name.replace('.', '_').replace(':', '_'))
                                && !t.equals("id") && !t.equals("attr"))
                            throw new IllegalStateException(t + "/" + name + " is declared twice in " + args[1]);
                        // Ids the app declares itself must not be declared again in ids.xml.
                        if (app && t.equals("id")) appIds.add(name);
                    }
                }
            }
        }
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by GenPublicXml -->\n<resources>\n");
        // Copies the shared header so that both files start the same.
        StringBuilder pub = new StringBuilder(idsXml);
        int pinned = 0;
        // The id map is sorted, so both files list entries ordered by type and then by name.
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            String type = e.getKey().split("/")[0], field = e.getKey().split("/")[1];
            String name = declared.get(e.getKey());
            // An id that no values file declares gets its R field name and an ids.xml item, so
            // that its public line refers to an existing resource.
            if (type.equals("id") && name == null) {
                name = field;
                idsXml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
            } else if (type.equals("id") && !appIds.contains(name)) {
                idsXml.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
            }
            // A non-id R name with no file or values entry stays unpinned and is left out of the
            // count.
            if (name == null) continue;
            // Writes the id as eight hex digits, e.g. 2130837505 gives 0x7f020001.
            pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, e.getValue()));
            pinned++;
        }
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));
        Files.writeString(appRes.resolve("values/public.xml"), pub.append("</resources>\n"));
        // Reports how many R names were pinned against the total read from the R files.
        System.out.println("GenPublicXml: " + pinned + " of " + ids.size() + " R names pinned");
    }
}
