/*
 * Handles the hint button in a dialog: for 90 points it puts the correct character into one answer
 * slot of MainGameActivity, updating the slot view, the candidate grid and filledChars together.
 * The slot is drawn at random, and if five draws all hit correct slots, the first wrong slot from
 * the left is used instead. After the fill the guess is rebuilt to detect a solved puzzle, and
 * points are spent through ServiceManager in both outcomes.
 */
package com.cylelia.caidianying.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cylelia.points.ServiceManager;

import java.util.Random;

class HintClickListener implements View.OnClickListener {

    final MainGameActivity activity;
    private final Dialog dialog;

    HintClickListener(MainGameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, even when hints are off or coins are short.
        this.dialog.dismiss();
        if (activity.hintEnabled) {
            if (activity.coins >= 90) {
                Random random = new Random();
                String answerChar = null;
                int count = 0;  // 提示次数
                // 1 随机数字
                int index;  // 需要自动填充数字索引
                // Each draw takes an index below the answer length, and an empty or wrong slot
                // ends the search. Five draws that land only on correct slots end it with count 5.
                while (true) {
                    index = random.nextInt(activity.answer.length());
                    count++;  // 提示次数增加
                    answerChar = activity.answer.substring(index, index + 1);
                    if (TextUtils.isEmpty(activity.filledChars[index]) || !activity.filledChars[index].equals(answerChar)) {
                        break;
                    }
                    // 最大随机5次，
                    // 如果5次后还是随不到数字，则自动从左向右寻找一个不对的数字自动填补
                    if (index != -1 && count != 5) {
                        continue;
                    } else if (index != -1 && count == 5) {
                        break;
                    } else {
                        return;
                    }
                }
                // The test is repeated to learn how the loop ended; a fifth draw that found a
                // wrong slot still takes this branch.
                if (TextUtils.isEmpty(activity.filledChars[index]) || !activity.filledChars[index].equals(answerChar)) {
                    activity.answerViews[index].setText(answerChar);
                    activity.answerViews[index].setBackgroundColor(Color.TRANSPARENT);
                    // With the listener removed, clicks on this slot reach no handler.
                    activity.answerViews[index].setOnClickListener(null);
                    activity.answerViews[index].setTextColor(Color.WHITE);
                    activity.filledChars[index] = answerChar;
                    // Picks the matching candidate tile, moving to the next occurrence if the
                    // first is hidden, so only two occurrences are checked. With candidates ABA
                    // and tile 0 hidden, A maps to 2.
                    int index2 = activity.candidates.indexOf(answerChar);
                    if (activity.candidateGrid.getItemView(index2).getVisibility() != View.VISIBLE) {
                        index2 = activity.candidates.indexOf(answerChar, index2 + 1);
                    }
                    activity.candidateGrid.markUsed(index2);
                    String eqString = "";
                    int len = activity.answer.length();
                    // A null slot adds the text null and an empty one adds nothing, so only a
                    // fully correct fill equals the answer.
                    for (int i = 0; i < len; i++) {
                        eqString = eqString + activity.filledChars[i];
                    }

                    if (eqString.equals(activity.answer)) {
                        // State is set to 2 before onAnswerCompleted runs.
                        activity.state = 2;
                        activity.onAnswerCompleted();
                        ServiceManager.getInstance(activity).spendPoints(90, activity);
                    } else {
                        ServiceManager.getInstance(activity).spendPoints(90, activity);
                        activity.updateCoins();
                    }
                } else if (index != -1 && count == 5) {
                    String s = "";
                    int len = activity.answerViews.length;
                    // Needs answer to have at least as many characters as there are answer views;
                    // only the first mismatched slot is filled, then the method returns.
                    for (int i = 0; i < len; i++) {
                        Log.e("gamelog", "MainGame i = " + i);
                        s = activity.answer.substring(i, i + 1);
                        if (!s.equals(activity.filledChars[i])) {
                            activity.answerViews[i].setText(s);
                            activity.answerViews[i].setBackgroundColor(Color.TRANSPARENT);
                            activity.answerViews[i].setOnClickListener(null);
                            activity.answerViews[i].setTextColor(Color.WHITE);
                            activity.filledChars[i] = s;
                            int index2 = activity.candidates.indexOf(s);
                            if (activity.candidateGrid.getItemView(index2).getVisibility() != View.VISIBLE) {
                                index2 = activity.candidates.indexOf(s, index2 + 1);
                            }
                            activity.candidateGrid.markUsed(index2);

                            String eqString = "";
                            for (int j = 0; j < len; j++) {
                                eqString = eqString + activity.filledChars[j];
                            }

                            if (eqString.equals(activity.answer)) {
                                activity.state = 2;
                                activity.onAnswerCompleted();
                                ServiceManager.getInstance(activity).spendPoints(90, activity);
                                activity.updateCoins();
                            } else {
                                ServiceManager.getInstance(activity).spendPoints(90, activity);
                                activity.updateCoins();
                            }
                            return;
                        }
                    }
                }
            } else {
                // Below 90 coins the shortage dialog is shown and nothing is filled.
                activity.showCoinShortageDialog(activity);
            }
        }
    }
}
