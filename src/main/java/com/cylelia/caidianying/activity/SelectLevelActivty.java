/*
 * Level-selection screen: it makes sure checkpoint data and saved progress are in the application
 * object, opens the level view on the page that holds the current checkpoint, and refreshes the
 * progress text and start layout on every resume. If it starts without page data, it loads the
 * four JSON assets and the plain preference values itself on the UI thread, mirroring the splash
 * screen's loader threads. On resume it also asks ServiceManager for the point balance; the answer
 * arrives in onResult and is applied by posting refreshTask to the main-thread handler.
 */
package com.cylelia.caidianying.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylelia.points.MessageListener;
import com.cylelia.points.ServiceManager;
import com.cylelia.caidianying.R;
import com.cylelia.caidianying.model.CheckpointData;
import com.cylelia.caidianying.util.Caitu;
import com.cylelia.caidianying.util.GameUtil;
import com.cylelia.caidianying.util.SettingsStore;
import com.cylelia.caidianying.view.SelectLevelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLevelActivty extends Activity implements
		MessageListener {

	private SelectLevelView levelView;
	private ScrollView checkpointsScroll;
	private TextView curPointText, bottomText;
	TextView coinText, checkpointsText;
	private Caitu app;
	private int currentCoins;
	int savedCheckpoint;
	int resultCode;
	private LinearLayout startGameLayout;
	private Animation showAnimation, hideAnimation;
	int currentCheckpoint;
	private boolean ready = true;
	private LinearLayout coinButton;

	/**
	 * It is created with the activity on the main thread, so posted tasks run there.
	 */
	final Handler handler = new Handler();

	final Runnable refreshTask = new PointsUpdateTask(this);

	/**
	 * Reads checkpoint and coins from the application and shows checkpoint plus one as the level
	 * number. It formats (checkpoint + 1) / 4.0 with two decimals followed by a percent sign:
	 * checkpoint 0 gives 0.25%, checkpoint 3 gives 1.00%.
	 */
	private void updateProgress() {
		currentCheckpoint = app.getCurrentCheckpoint();
		savedCheckpoint = currentCheckpoint;
		currentCoins = app.getCoins();

		levelView.setCurrentPoints(currentCheckpoint + 1);
		curPointText.setText(String.valueOf(currentCheckpoint + 1));
		float percent = (float) ((currentCheckpoint + 1) / 4.0);
		// Only a checkpoint below zero gets here, and the text then reads 0.01%.
		if (percent <= 0) {
			percent = 0.01f;
		}

		DecimalFormat df = new DecimalFormat("##0.00");
		String numText = df.format(percent) + "%";
		bottomText.setText(String.format(
				getString(R.string.game_enter_layout_bottom_text), numText));
	}

	/**
	 * The visibility guard keeps repeated calls from restarting the show animation, and any
	 * running animation is cleared first.
	 */
	final void showStartLayout() {
		if (startGameLayout.getVisibility() != View.VISIBLE) {
			startGameLayout.clearAnimation();
			startGameLayout.setVisibility(View.VISIBLE);
			startGameLayout.startAnimation(showAnimation);
		}
	}

	/**
	 * Hides at once by setting GONE, then runs the hide animation; it does nothing if the layout
	 * is not visible.
	 */
	final void hideStartLayout() {
		if (startGameLayout.getVisibility() == View.VISIBLE) {
			startGameLayout.clearAnimation();
			startGameLayout.setVisibility(View.GONE);
			startGameLayout.startAnimation(hideAnimation);
		}
	}

	/**
	 * A synchronous copy of the splash loader: each asset page is parsed in its own try, so a
	 * failed page is printed and left unset while later pages still load. Unlike the thread, it
	 * sets no flag.
	 */
	private void loadCheckpointData() {
		try {
			InputStream is = this.getAssets().open("data_page_1");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line = null;
			StringBuffer buffer = new StringBuffer();
			// Lines are joined without separators, since readLine drops them.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			JSONObject object = new JSONObject(buffer.toString());
			JSONArray array = object.getJSONArray("data");
			int length = array.length();
			ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
			for (int i = 0; i < length; i++) {
				JSONObject jo = array.getJSONObject(i);
				int x = jo.getInt("x");
				int y = jo.getInt("y");
				list.add(new CheckpointData(new Point(x, y), jo
						.getString("title"), jo.getString("img"), jo
						.getString("answer"), jo.getString("str"), jo
						.getString("tiptext")));
			}

			app.setPageOneData(list);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			InputStream is = this.getAssets().open("data_page_2");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line = null;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			JSONObject object = new JSONObject(buffer.toString());
			JSONArray array = object.getJSONArray("data");
			int length = array.length();
			ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
			for (int i = 0; i < length; i++) {
				JSONObject jo = array.getJSONObject(i);
				int x = jo.getInt("x");
				int y = jo.getInt("y");
				list.add(new CheckpointData(new Point(x, y), jo
						.getString("title"), jo.getString("img"), jo
						.getString("answer"), jo.getString("str"), jo
						.getString("tiptext")));
			}

			app.setPageTwoData(list);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			InputStream is = this.getAssets().open("data_page_3");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line = null;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			JSONObject object = new JSONObject(buffer.toString());
			JSONArray array = object.getJSONArray("data");
			int length = array.length();
			ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
			for (int i = 0; i < length; i++) {
				JSONObject jo = array.getJSONObject(i);
				int x = jo.getInt("x");
				int y = jo.getInt("y");
				list.add(new CheckpointData(new Point(x, y), jo
						.getString("title"), jo.getString("img"), jo
						.getString("answer"), jo.getString("str"), jo
						.getString("tiptext")));
			}
			app.setPageThreeData(list);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			InputStream is = this.getAssets().open("data_page_4");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line = null;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			JSONObject object = new JSONObject(buffer.toString());
			JSONArray array = object.getJSONArray("data");
			int length = array.length();
			ArrayList<CheckpointData> list = new ArrayList<CheckpointData>();
			for (int i = 0; i < length; i++) {
				JSONObject jo = array.getJSONObject(i);
				int x = jo.getInt("x");
				int y = jo.getInt("y");
				list.add(new CheckpointData(new Point(x, y), jo
						.getString("title"), jo.getString("img"), jo
						.getString("answer"), jo.getString("str"), jo
						.getString("tiptext")));
			}
			app.setPageFourData(list);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads only the plain coin and currentcheckpoint keys, with no upgrade-flag or encoded-key
	 * handling; non-numeric stored text makes parseInt throw.
	 */
	private void loadSavedProgress() {
		Caitu application = (Caitu) getApplication();
		SharedPreferences preferences = application.getPreferences();
		int savedCoins = Integer.parseInt(preferences.getString("coin", "0"));
		application.setCoins(savedCoins);
		int savedCheckpoint = Integer.parseInt(preferences.getString(
				"currentcheckpoint", "0"));
		application.setCurrentCheckpoint(savedCheckpoint);
	}

	@Override
	public void onMessage(String cmd) {
	}

	@Override
	public void onResult(String cmd, int result) {
		// The result is stored and the refresh is posted to the handler, so it runs on the main
		// thread whatever thread calls this.
		resultCode = result;
		handler.post(refreshTask);
	}

	public void onClick(View v) {
		// Only the back button is handled: GameUtil.onBack runs before the activity finishes, and
		// other ids are ignored.
		switch (v.getId()) {
		case R.id.back:
			GameUtil.onBack();
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_level_layout);

		app = (Caitu) getApplication();
		// Null page-one data is taken to mean nothing was loaded yet. Only then are the assets,
		// saved progress, SettingsStore and GameUtil initialised here.
		if (app.getPageOneData() == null) {
			loadCheckpointData();
			loadSavedProgress();
			SettingsStore.init(this);
			GameUtil.init(this);
		}

		checkpointsScroll = this.findViewById(R.id.checkpoints_scroll);
		levelView = this.findViewById(R.id.checkpoints);

		curPointText = this.findViewById(R.id.curpoint);
		bottomText = this.findViewById(R.id.bottom);

		startGameLayout = findViewById(R.id.start_game_layout);
		checkpointsText = findViewById(R.id.checkpoints2);

		startGameLayout.setOnClickListener(new StartGameClickListener(this));

		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.start_layout_show);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.start_layout_hide);

		// Pages two and three must also be non-null here, since their sizes are read without a
		// check.
		int pageOne = app.getPageOneData().size();
		int pageTwo = app.getPageTwoData().size();
		int pageThree = app.getPageThreeData().size();
		// The page is chosen by cumulative sizes. With three pages of 20 each, checkpoint 25 falls
		// in [20, 40) and opens page 1, 60 or more opens page 3, and a negative index leaves the
		// page unset. Page four's size is never needed.
		int index = app.getCurrentCheckpoint(); // 当前关卡指针
		// 锁定当前页面
		if (index >= 0 && index < pageOne) {
			this.levelView.setCurPage(0);
		} else if (index >= pageOne && index < pageOne + pageTwo) {
			this.levelView.setCurPage(1);
		} else if (index >= pageOne + pageTwo
				&& index < pageOne + pageTwo + pageThree) {
			this.levelView.setCurPage(2);
		} else if (index >= pageOne + pageTwo + pageThree) {
			this.levelView.setCurPage(3);
		}

		levelView.setApp(app);
		// Level clicks go to LevelItemClickListener, and the coin button goes to
		// ConditionalClickListener, which respects the offer-wall setting.
		levelView.setOnItemClickListener(new LevelItemClickListener(this));
		coinButton = this.findViewById(R.id.coinButton);
		coinButton.setOnClickListener(new ConditionalClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// updateProgress must run first because it sets currentCheckpoint, which the next line
		// displays.
		updateProgress();
		checkpointsText.setText(String.valueOf(currentCheckpoint + 1));
		showStartLayout();
		coinText = this.findViewById(R.id.coin);
		// In the full version the coin button is made INVISIBLE, so it keeps its layout space.
		if (GameUtil.fullVersion.equals("1")) {
			coinButton.setVisibility(View.INVISIBLE);
		}

		GameUtil.resume(this);

		// The balance comes back through onResult on this activity.
		ServiceManager.getInstance(this).queryPoints(this);
	}
}
