/*
 * Lets the user raid a page either by scanning it from the web, which also writes its sentences to
 * a file one per line, or by reading that file back. A background thread turns the sentences into
 * a Level, seeded with the longest sentence. Back on the UI thread, startRaid records the raid in
 * DungeonInfoManager and hands the level to WebRaidActivity through that class's static field. The
 * manager's records are read from a private object file in onCreate. They are written back after a
 * raid starts, after a stored entry is deleted and on pause, each time only if the manager reports
 * that a save is needed. The stored-raid dialog uses spinner positions directly as indexes into
 * DungeonInfoManager.get.
 */
package de.weldano.android.webraid;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.swarmconnect.Swarm;

import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallbackAdapter;
import de.weldano.android.webraid.engine.FileAccessManager;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultSentence;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGenerator;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfo;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfoManager;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.html.HTMLListener;
import de.weldano.android.webraid.engine.html.ProgressLogger;
import de.weldano.android.webraid.engine.html.Scanner;
import de.weldano.android.webraid.social.SwarmManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lets the user raid a web page, or a page raided before from its kept sentences. The page is
 * scanned and its dungeon generated off the UI thread; then the game starts on level 1.
 */
public class PageSelectionActivity extends Activity {

    /**
     * Passed with SWARM_APP_AUTH to Swarm.init, which is called only when
     * FirstScreenActivity.useSwarm is set.
     */
    private static final int SWARM_APP_ID = 0;
    private static final String SWARM_APP_AUTH = "";
    /**
     * The only dialog id shown here; onCreateDialog builds the stored-raid dialog without looking
     * at the id it gets.
     */
    private static final int RAID_STORED_DIALOG = 0;

    /**
     * Nothing can be purchased in this version.
     */
    public static boolean hasPurchased = false;

    /**
     * The page in play, in the form DungeonInfo keeps it (the name of its sentence file without
     * "webraid_").
     */
    private static String url;

    /**
     * Holds the key of the raid last started by startRaid and is null before any raid.
     * WebRaidActivity uses it to look up the DungeonInfo and to key clearance and achievements.
     */
    public static String getURL() {
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pageselection);
        // Names gets a translator bound to this activity before the stored records are loaded and
        // any level is generated here.
        Names.setTranslator(new ContextTranslator(this));
        if (FirstScreenActivity.useSwarm) {
            Swarm.init(this, SWARM_APP_ID, SWARM_APP_AUTH, SwarmManager.getInstance());
        }
        // The saved records are loaded first, so tryToRecoverExistingSaves runs against what the
        // manager already holds.
        loadDungeonInfo();
        DungeonInfoManager.getInstance().tryToRecoverExistingSaves(this);

        findViewById(R.id.pagesel_raidbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String page = ((EditText) findViewById(R.id.pagesel_urledit)).getText().toString().trim();
                if (!page.startsWith("http://") && !page.startsWith("https://")) {
                    page = "http://" + page;
                }
                raid(page, true);
            }
        });
        findViewById(R.id.start_stored_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(RAID_STORED_DIALOG);
            }
        });
    }

    /**
     * Reads the sentences of the page, from the web or from the kept file, and builds its
     * dungeon in the background.
     */
    private void raid(final String page, final boolean fromWeb) {
        // The indeterminate progress dialog is dismissed in the UI-thread block below, on success
        // and on failure alike.
        final ProgressDialog progress = ProgressDialog.show(this, null,
                getString(R.string.progress_dialog_message), true);
        new Thread() {
            @Override
            public void run() {
                // The raid key comes from the page's sentence file: FileAccessManager maps the
                // page to a path, and recoverURL turns that file's name back into a key.
                String key = FileAccessManager.recoverURL(new File(FileAccessManager.getPathForURL(page, PageSelectionActivity.this)).getName());
                Level level = null;
                try {
                    // A web raid scans the page and writes the file; a stored raid reads the
                    // sentences back from that file by key.
                    ArrayList<Sentence> sentences = fromWeb ? scan(page) : readSentences(key);
                    // The seed is the longest sentence text, and the strict comparison keeps the
                    // first of equal lengths. For sentences "ab", "xyz" and "uvw" the seed is
                    // "xyz".
                    String seed = "";
                    for (Sentence s : sentences) {
                        if (s.getText().length() > seed.length()) {
                            seed = s.getText();
                        }
                    }
                    // With no sentences, or only empty ones, the seed stays empty and no level is
                    // generated. The level stays null, so startRaid shows the failure toast.
                    if (seed.length() > 0) {
                        level = LevelGenerator.generate(seed, sentences, new DungeonStatusCallbackAdapter(PageSelectionActivity.this));
                    }
                } catch (IOException e) {
                    Log.e("Webraid", "Reading page failed", e);
                }
                final String raidKey = key;
                final Level dungeon = level;
                // startRaid touches views and starts an activity, so it runs on the UI thread,
                // after the progress dialog is gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        startRaid(raidKey, dungeon);
                    }
                });
            }
        }.start();
    }

    /**
     * Collects the scanned text sentences in order and writes them to the page's file, one per
     * line, so readSentences can rebuild the same list later.
     */
    private ArrayList<Sentence> scan(String page) throws IOException {
        final ArrayList<Sentence> sentences = new ArrayList<Sentence>();
        final StringBuilder text = new StringBuilder();
        Scanner scanner = new Scanner(new ProgressLogger());
        scanner.addListener(new HTMLListener() {
            @Override
            public boolean linkScanned(String link) {
                // Returns true for every link the scanner reports.
                return true;
            }

            @Override
            public boolean textScanned(String sentence) {
                sentences.add(new DefaultSentence(sentence));
                text.append(sentence).append('\n');
                // Returns true while fewer than 100 sentences are held; the call that adds the
                // 100th sentence returns false.
                return sentences.size() < 100;
            }
        });
        scanner.scan(new URL(page));
        // The file is written only after scanner.scan returns without throwing, so a failed scan
        // leaves any earlier file as it was.
        FileWriter out = new FileWriter(FileAccessManager.getPathForURL(page, this));
        out.write(text.toString());
        out.close();
        return sentences;
    }

    private ArrayList<Sentence> readSentences(String key) throws IOException {
        String path = FileAccessManager.getPathForURL(key, this);
        // The kept file is opened when it exists or when the key is not a fake URL. A missing file
        // then throws FileNotFoundException, an IOException that raid turns into failure. The
        // asset stream is used only for a fake URL that has no file.
        InputStream in = new File(path).exists() || !FileAccessManager.isFakeURL(key)
                ? new FileInputStream(path) : FileAccessManager.getAssetStreamForURL(key, this);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        ArrayList<Sentence> sentences = new ArrayList<Sentence>();
        // Each line becomes one sentence, matching the one-per-line format scan writes.
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            sentences.add(new DefaultSentence(line));
        }
        reader.close();
        return sentences;
    }

    /**
     * Records the raid in the page's DungeonInfo and opens the game on level 1.
     */
    private void startRaid(String key, Level dungeon) {
        // On failure the toast is shown, and url and the records stay unchanged.
        if (dungeon == null) {
            Toast.makeText(this, R.string.raid_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // url must be set before WebRaidActivity starts, because that activity reads it through
        // getURL.
        url = key;
        DungeonInfoManager manager = DungeonInfoManager.getInstance();
        DungeonInfo info = manager.getDungeonInfo(key);
        // The first raid of a key creates its record from the level. It takes the total monster
        // and item counts, the depth as getDepthBelow() + 1, and the highest entity's word value,
        // name and word text. When there is no highest entity, these become 0 and empty strings.
        if (info == null) {
            DungeonEntity highest = dungeon.getHighestEntity();
            info = new DungeonInfo(key, "", 0, 0, 0, dungeon.getAllMonsterCount(), dungeon.getAllItemCount(),
                    dungeon.getDepthBelow() + 1, highest == null ? 0 : highest.getWord().getValue(),
                    highest == null ? "" : highest.getName(), highest == null ? "" : highest.getWord().getText());
            manager.addInfo(info);
        }
        // Attempts rise on every raid start, for a new record and an old one alike, before the
        // records are saved.
        info.setAttempts(info.getAttempts() + 1);
        saveDungeonInfo();
        // The level goes over through the static field, which WebRaidActivity.onCreate reads, so
        // it is set before startActivity.
        WebRaidActivity.dungeon = dungeon;
        startActivity(new Intent(this, WebRaidActivity.class));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity builds this dialog once and keeps it. onPrepareDialog refills the spinner
        // before each showing and after a delete.
        final Dialog d = new Dialog(this);
        d.setContentView(R.layout.raid_stored);
        d.setTitle(R.string.raid_stored_title);
        final Spinner spinner = (Spinner) d.findViewById(R.id.raid_stored_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowId) {
                // The selected position is used as an index into the manager, and the record at
                // that index fills the four text views.
                DungeonInfo info = DungeonInfoManager.getInstance().get(pos);
                ((TextView) d.findViewById(R.id.raid_stored_url_tv)).setText(FileAccessManager.getViewableUrl(info.getUrl()));
                ((TextView) d.findViewById(R.id.raid_stored_played_tv)).setText(getString(R.string.raidstored_playeddied,
                        info.getAttempts(), info.getDeaths(), info.getAscensions()));
                ((TextView) d.findViewById(R.id.raid_stored_general_info_tv)).setText(getString(R.string.raidstored_depthandmore,
                        info.getDepth(), info.getNumMonsters(), info.getNumItems()));
                ((TextView) d.findViewById(R.id.raid_stored_biggest_entity_info_tv)).setText(getString(R.string.raidstored_biggest,
                        info.getHighestEntityName(), info.getHighestEntity(), info.getHighestEntityWord()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clears the same four text views that onItemSelected fills.
                for (int id : new int[] { R.id.raid_stored_url_tv, R.id.raid_stored_played_tv,
                        R.id.raid_stored_general_info_tv, R.id.raid_stored_biggest_entity_info_tv }) {
                    ((TextView) d.findViewById(id)).setText("");
                }
            }
        });
        d.findViewById(R.id.raid_stored_okay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                // The dialog closes first, and then the selected record's url is raided from its
                // kept file rather than from the web.
                raid(DungeonInfoManager.getInstance().get(spinner.getSelectedItemPosition()).getUrl(), false);
            }
        });
        d.findViewById(R.id.raid_stored_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = spinner.getSelectedItemPosition();
                String key = DungeonInfoManager.getInstance().get(pos).getUrl();
                // The sentence file is deleted and the records are saved only when remove reports
                // success.
                if (DungeonInfoManager.getInstance().remove(pos)) {
                    new File(FileAccessManager.getPathForURL(key, PageSelectionActivity.this)).delete();
                    saveDungeonInfo();
                }
                // Calling onPrepareDialog directly rebuilds the spinner and button states in the
                // open dialog after a delete.
                onPrepareDialog(RAID_STORED_DIALOG, d);
            }
        });
        d.findViewById(R.id.raid_stored_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        return d;
    }

    /**
     * Fills the list with the pages raided before.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog d) {
        // A new adapter is built from the manager's current names each time the dialog is shown.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnertextview,
                DungeonInfoManager.getInstance().getDungeonInfoNames());
        Spinner spinner = (Spinner) d.findViewById(R.id.raid_stored_spinner);
        spinner.setAdapter(adapter);
        boolean any = adapter.getCount() > 0;
        if (!any) {
            // setAdapter reports no change when the list becomes empty
            spinner.getOnItemSelectedListener().onNothingSelected(spinner);
        }
        // With no entries, OK and Delete are disabled, so their handlers never run without a
        // selected position.
        d.findViewById(R.id.raid_stored_okay_button).setEnabled(any);
        d.findViewById(R.id.raid_stored_delete_button).setEnabled(any);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The records are saved whenever this screen pauses, including when the game screen opens
        // over it.
        saveDungeonInfo();
    }

    private void saveDungeonInfo() {
        DungeonInfoManager manager = DungeonInfoManager.getInstance();
        // Nothing is written unless the manager reports changes. A write failure is only logged,
        // and the manager's state stays in memory.
        if (manager.isSaveNecessary()) {
            try {
                ObjectOutputStream stream = new ObjectOutputStream(new BufferedOutputStream(
                        openFileOutput("webraidmobile_dungeoninfo.obj", Context.MODE_PRIVATE)));
                manager.save(stream);
                stream.close();
            } catch (IOException e) {
                Log.e("Webraid", "Save dungeon info failed", e);
            }
        }
    }

    private void loadDungeonInfo() {
        // Any exception is logged, including the FileNotFoundException from openFileInput when no
        // file exists yet; the manager then keeps whatever it already holds.
        try {
            ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(
                    openFileInput("webraidmobile_dungeoninfo.obj")));
            DungeonInfoManager.getInstance().load(stream);
            stream.close();
        } catch (Exception e) {
            Log.e("Webraid", "Load dungeon info failed", e);
        }
    }
}
