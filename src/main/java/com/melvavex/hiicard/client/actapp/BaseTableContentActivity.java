/*
 * Debug screen that lets the user pick one supported object type from a spinner and lists every
 * row of its table, each row shown as the text of the object it converts to. A selection maps the
 * shown simple class name to a table name, resolves the class, stores it in a shared field, then
 * swaps a new cursor into the list adapter. The adapter reads that field for every row it
 * converts, so the field must be set before the cursor changes. A header button opens a dialog
 * with row counts per table and file counts and sizes per file type.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.adapter.Adapters;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;
import com.melvavex.hiutils.utils.facility.FileUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTableContentActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener
{
    private Spinner mSpTableName;
    private ListView mLvTableContent;
    
    /**
     * Keys are simple class names as shown in the spinner, values are table names; a later class
     * with the same simple name replaces the earlier entry.
     */
    private Map<String, String> mCodeName2ObjName;
    /**
     * Spinner entries, sorted, so a spinner position indexes directly into this list.
     */
    private List<String> mTableNames;
    
    /**
     * Class of the table currently listed; written in onItemSelected and read by the adapter
     * whenever it converts a cursor row.
     */
    private Class<? extends IObject> mTableCls;
    
    private CursorAdapter mContentCursorAdp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.page_table_data);
        mSpTableName = (Spinner) mContentView.findViewById(R.id.spTableName);
        mLvTableContent = (ListView) mContentView
                .findViewById(R.id.listView1);
        mCodeName2ObjName = new HashMap<String, String>();
        mTableNames = new ArrayList<String>();
        
        // Each supported type contributes one spinner entry and one name mapping.
        for (Class<? extends IObject> c : MetaManager.getSupportedObjectType())
        {
            String tn = MetaManager.getTableName(c);
            String codeName = c.getSimpleName();
            mCodeName2ObjName.put(codeName, tn);
            mTableNames.add(codeName);
        }
        // Sorting after filling makes the spinner order alphabetical whatever order MetaManager
        // returns the types in.
        Collections.sort(mTableNames);
        BaseAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mTableNames);
        mSpTableName.setAdapter(adapter);
        mSpTableName.setOnItemSelectedListener(this);
        
        mLvTableContent.setBackgroundResource(android.R.color.black);
        // The adapter starts with a null cursor, so the list stays empty until the first selection
        // supplies one.
        mContentCursorAdp = new Adapters.BaseCursorAdapter(this, null)
        {
            @Override
            public View newView(Context paramContext, Cursor paramCursor,
                    ViewGroup paramViewGroup)
            {
                TextView tv = new TextView(paramContext);
                // Each row is converted with the local value strategy into an object of the
                // current table class, and its toString becomes the row text.
                IObject obj = ValueCopyer.cursorToNative(paramCursor,
                        mTableCls, ValueStrategy.Local(),null);
                tv.setText(obj.toString());
                return tv;
            }
            
            @Override
            public void bindView(View paramView, Context paramContext,
                    Cursor paramCursor)
            {
                TextView tv = (TextView) paramView;
                IObject obj = ValueCopyer.cursorToNative(paramCursor,
                        mTableCls, ValueStrategy.Local(),null);
                tv.setText(obj.toString());
            }
        };
        
        mLvTableContent.setAdapter(mContentCursorAdp);
        
        // The right header button, labelled with the detail string, opens the summary dialog.
        HeaderViewHelper.setupButton(this, this.getHeader().mButtonRight,
                R.string.detail, false, new ICommand()
                {
                    @Override
                    public void execute()
                    {
                        popSummary();
                    }
                });
        
    }
    
    /**
     * Builds one text block with a table section and a file section, each with a total, and shows
     * it in a dialog with a single OK button.
     */
    private void popSummary()
    {
        String newLine = "\n";
        String tab = "\t";
        DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp
                .getClient());
        StringBuilder sb = new StringBuilder();
        
        sb.append("Table Records:").append(newLine);
        long totalCount = 0;
        for (String codeName : mTableNames)
        {
            // Goes from simple name to table name to class, then asks for the table name again to
            // label the line.
            Class<? extends IObject> cls = MetaManager
                    .getClassOf(mCodeName2ObjName.get(codeName));
            String tn = MetaManager.getTableName(cls);
            long count = dah.count(cls, null);
            // Counts are summed as long, so the total holds large tables without int overflow.
            totalCount += count;
            sb.append(tn).append(" ").append(count).append(newLine);
        }
        sb.append(newLine);
        sb.append("Total Count:").append(totalCount).append(newLine)
                .append(newLine);
        
        sb.append("File Records:").append(newLine);
        // Both flags are true, so every file type reports its cache folder and its regular folder,
        // and both feed the same totals.
        boolean statCache = true;
        boolean statFile = true;
        int totalFileCount = 0;
        long totalFileSize = 0;
        IFileManager fileManager = BaseClientApp.getFileManager();
        for (FileType fileType : FileType.values())
        {
            sb.append(fileType).append(newLine);
            if (statCache)
            {
                File cacheFolder = fileManager.getCachePath(fileType);
                int fileCount = FileUtils.fileCount(cacheFolder);
                long fileSize = FileUtils.fileSize(cacheFolder);
                totalFileCount += fileCount;
                totalFileSize += fileSize;
                sb.append(tab).append("cache:");
                sb.append(tab).append(fileInfo(fileCount, fileSize));
                sb.append(newLine);
            }
            if (statFile)
            {
                File cacheFolder = fileManager.getPath(fileType);
                int fileCount = FileUtils.fileCount(cacheFolder);
                long fileSize = FileUtils.fileSize(cacheFolder);
                totalFileCount += fileCount;
                totalFileSize += fileSize;
                sb.append(tab).append("real:");
                sb.append(tab).append(fileInfo(fileCount, fileSize));
                sb.append(newLine);
            }
        }
        // The total mixes cache and regular folders, so a file type with files in both places is
        // counted twice in it.
        sb.append("Total :")
                .append(fileInfo(totalFileCount, totalFileSize));
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.alert_dialog_icon)
                .setTitle("datas")
                .setMessage(sb.toString())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    // Empty handler; the button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                }).show();
        
    }
    
    private String fileInfo(int count, long bytes)
    {
        // 0.0009765625 is 1/1024, turning bytes into kilobytes; 2048 bytes gives "count:3
        // size:2.0kb" for three files.
        float sizeKb = bytes * 0.0009765625f;
        return "count:" + count + " size:" + sizeKb + "kb";
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id)
    {
        IClient client = BaseClientApp.getClient();
        DataAccessHelper dah = DataAccessHelper.instance(client);
        // The spinner position selects the simple name, which the map turns into the table name
        // MetaManager resolves.
        String tableName = mCodeName2ObjName.get(mTableNames.get(position));
        // Set before changeCursor so the adapter converts the new rows with the matching class.
        mTableCls = MetaManager.getClassOf(tableName);
        Cursor cursor = dah.query(BaseTableContentActivity.this.mTableCls,
                null, null, null);
        // Ties the new cursor to the activity lifecycle.
        startManagingCursor(cursor);
        // the adapter closes the old cursor, so the activity must not requery it
        stopManagingCursor(mContentCursorAdp.getCursor());
        mContentCursorAdp.changeCursor(cursor);
        // Asks the list to redraw with the new rows.
        mContentCursorAdp.notifyDataSetChanged();
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // Detaches the adapter, so the list shows no rows.
        mLvTableContent.setAdapter(null);
    }
    
}
