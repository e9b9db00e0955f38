// Stand-in for the AndroidX PreferenceInflater: builds the preference hierarchy from a preferences
// XML file, each tag naming a class of androidx.preference (or a full class name) with a
// (Context, AttributeSet) constructor.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class PreferenceInflater {
    private static final String DEFAULT_PACKAGE = "androidx.preference.";

    private final Context context;
    private final PreferenceManager manager;

    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /** The root group of the XML, attached to the manager, with all its children. */
    public PreferenceGroup inflate(XmlPullParser parser) {
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            Preference root = create(parser);
            if (!(root instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": root <" + parser.getName() + "> is not a preference group");
            }
            PreferenceGroup group = (PreferenceGroup) root;
            group.onAttachedToHierarchy(manager);
            inflateChildren(parser, group);
            return group;
        } catch (XmlPullParserException | IOException e) {
            InflateException error = new InflateException(e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    private void inflateChildren(XmlPullParser parser, PreferenceGroup parent) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference child = create(parser);
            parent.addPreference(child);
            if (child instanceof PreferenceGroup) {
                inflateChildren(parser, (PreferenceGroup) child);
            } else {
                // In this stub, everything nested in a leaf preference's tag is discarded,
                // including intent and extra tags. The library's inflater reads those tags and
                // gives the preference an intent with those extras.
                skip(parser);
            }
        }
    }

    /** Skips the content of a leaf preference's tag. */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // nested tags of a leaf are not used here
        }
    }

    private Preference create(XmlPullParser parser) {
        String name = parser.getName();
        String className = name.indexOf('.') >= 0 ? name : DEFAULT_PACKAGE + name;
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            Class<? extends Preference> type = Class.forName(className, true, PreferenceInflater.class.getClassLoader())
                    .asSubclass(Preference.class);
            return type.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            InflateException error = new InflateException(parser.getPositionDescription() + ": Error inflating class " + name);
            error.initCause(e);
            throw error;
        }
    }
}
