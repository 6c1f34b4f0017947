/*
 * Collects the files named by BUDAFile elements in a manifest, resolved against the binding unit
 * root. The XML parser calls onElementStart and onAttribute in document order. The last element
 * start decides whether the current asset is progressive, and names under a progressive asset are
 * skipped. Names whose canonical path falls outside the root are logged and dropped.
 */
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ManifestParser implements XmlHandler {
    
    private String tag;
    private String basePath;
    private ArrayList files;
    private boolean progressive;
    
    public ManifestParser() {
        basePath = BlurayInfo.getBindingUnitRoot();
        files = new ArrayList();
    }
    
    public void onElementStart(String tag) {        
        this.tag = tag;
        // The flag changes only at Asset or ProgressiveAsset starts, so it applies to every
        // BUDAFile until the next asset element.
        if (this.tag.equalsIgnoreCase("ProgressiveAsset")) {
            progressive = true;
        } else if (this.tag.equalsIgnoreCase("Asset")) {
            progressive = false;
        }
    }
    
    public void onElementEnd(String tag) {
    }
    
    public void onAttribute(String name, String value) {
        // Unlike the asset tags, the tag and attribute names here are matched case-sensitively.
        if (tag.equals("BUDAFile") && name.equals("name") && !progressive) {
            File file = new File(basePath, value);
            if (isInsideBase(file)) {
                files.add(file);
            } else {
                Log.log("Ignoring BUDAFile outside binding unit root: " + value, 200);
            }
        }
    }
    
    private boolean isInsideBase(File file) {
        try {
            String base = new File(basePath, "").getCanonicalPath();
            // The trailing separator stops a sibling folder with a longer name, such as root2 next
            // to root, from passing the prefix test.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Canonical paths resolve ".." segments, so a name like "../x" falls outside the root
            // and is rejected.
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the root.
            return false;
        }
    }
    
    public ArrayList getFiles() {
        return files;
    }
    
}
