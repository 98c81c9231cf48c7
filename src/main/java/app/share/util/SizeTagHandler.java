package app.share.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * 规则弹窗的HTML：&lt;size value="18"&gt;文字&lt;/size&gt;，value为字号(dp)
 */
public class SizeTagHandler implements Html.TagHandler {

    /**
     * Kept from the opening tag until the closing one; a nested size tag overwrites both, so only
     * the innermost size applies.
     */
    private int start;
    private String size;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Other tags are ignored here and fall back to Html's default handling of unknown tags.
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            size = attribute(xmlReader, "value");
        } else if (size != null && output.length() > start) {
            try {
                // true means dip units, so value " 18 " trims to 18dp. A non-numeric value is
                // printed and leaves the text unstyled.
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size.trim()), true), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /** Html的解析器(TagSoup)不把属性交给TagHandler，从当前元素里取 */
    private static String attribute(XMLReader xmlReader, String name) {
        // Reads the parser's private current element and its attributes by reflection; any
        // failure, such as a different parser class, returns null and the tag has no effect.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            return ((Attributes) attsField.get(element)).getValue(name);
        } catch (Exception e) {
            return null;
        }
    }
}
