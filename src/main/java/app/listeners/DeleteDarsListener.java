package app.listeners;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes the confirmed file when Yes is pressed, then makes the adapter redraw its rows.
 */
public final class DeleteDarsListener
        implements DialogInterface.OnClickListener
{
    public final LessonListAdapter adapter;
    public final File file;

    public DeleteDarsListener(LessonListAdapter adapter, File file)
    {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The adapter is refreshed whatever delete returns.
        file.delete();
        adapter.notifyDataSetChanged();
    }
}
