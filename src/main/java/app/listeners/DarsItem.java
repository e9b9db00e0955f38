package app.listeners;

/**
 * One lesson row: position is the zero-based index into the lesson arrays, number the one-based
 * label shown before the title, extension the file type ("mp3" or "mp4") of its local copy.
 */
public final class DarsItem {
    public final int position;
    public final int number;
    public final String title;
    public final String extension;
    public final String duration;

    public DarsItem(int position, int number, String title, String extension, String duration) {
        this.position = position;
        this.number = number;
        this.title = title;
        this.extension = extension;
        this.duration = duration;
    }
}
