/*
 * Shows a screen where the user types or picks a question and pays with one of two props to place
 * an order. The pay items are bound from SystemConfigManager time-bucket props 0 and 1, and the
 * selected item's tag supplies the prop id for the RoomReq sent by the go button. Loaded questions
 * become round bubbles placed one after another using QuestionLayoutHelper, alternating between
 * the top and bottom of a band. After layout, scrollDaemon scrolls the strip back and forth until
 * onStop drops the handler.
 */
package com.game.hl.activity.room;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.recharge.RechargeLauncher;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.cache.QuestionCache;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.chatpay.QuestionRoomCache;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.entity.reponseBean.QuestionsRoomResp.Question;
import com.game.hl.entity.reponseBean.RoomResp;
import com.game.hl.entity.requestBean.RoomReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.RoundTextView;
import com.lorvetro.comlib.utils.DimUtils;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

import java.util.ArrayList;

public class RoomActivity extends BaseActivity {

    HorizontalScrollView scrollView;
    TextView wealthText;
    QuestionLayoutHelper questionLayoutHelper;
    EditText questionInput;
    TextView tipText;
    /**
     * True while the tip is shifted up. Both tip moves check it, so each animation starts only
     * from the opposite state.
     */
    boolean tipExpanded = false;
    /**
     * Questions from the last load. The bubble for entry i gets view id i + 1, which its click
     * listener turns back into the index.
     */
    ArrayList<Question> questions;
    RelativeLayout leftPayLayout;
    RelativeLayout rightPayLayout;

    /**
     * Marks the left pay item selected and the right one not. The buy handler reads isSelected to
     * choose the prop.
     */
    final void selectLeftPay() {
        setPayItemSelected(leftPayLayout, true);
        setPayItemSelected(rightPayLayout, false);
    }

    /**
     * Shows a prop's name and balance and stores the prop as the item's tag. A null prop hides the
     * item but keeps its space and leaves the tag unset, so buying with that item selected does
     * nothing.
     */
    private static void bindProps(RelativeLayout itemView, Props props) {
        if (props == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        itemView.setTag(props);
        TextView titleText = (TextView)itemView.findViewById(R.id.pay_item_content_tv);
        TextView amountText = (TextView)itemView.findViewById(R.id.pay_item_money_tv);
        titleText.setText("" + props.name);
        amountText.setText(props.balance + "真心");
    }


    /**
     * Sets the selected state the buy handler reads and restyles the item to match. Selected items
     * get a blue fill with white text; otherwise the item gets the black selector with dark grey
     * text.
     */
    private void setPayItemSelected(RelativeLayout itemView, Boolean selected) {
        itemView.setSelected(selected);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.pay_item_layout);
        TextView tvName = (TextView) itemView.findViewById(R.id.pay_item_content_tv);
        TextView tvNum = (TextView) itemView.findViewById(R.id.pay_item_money_tv);
        if (selected) {
            linearLayout.setBackgroundResource(R.drawable.bg_fill_blue_selector);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvNum.setTextColor(getResources().getColor(R.color.white));
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_black_selector);
            tvName.setTextColor(getResources().getColor(R.color.dark_grey));
            tvNum.setTextColor(getResources().getColor(R.color.dark_grey));
        }
    }

    // slides the tip text back to its original position
    void moveTipDown() {
        // Repeated calls while already down do nothing. fillAfter keeps the end position once the
        // 500 ms run finishes.
        if (tipExpanded) {
            tipExpanded = false;
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -90.0f, 0.0f);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            tipText.startAnimation(animation);
        }
    }

    // slides the tip text up by 90px
    void moveTipUp() {
        if (!tipExpanded) {
            tipExpanded = true;
            // Moves from y offset 0 to -90, the reverse of moveTipDown, so the flag toggles the
            // tip between the two positions.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -90.0f);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            tipText.startAnimation(animation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);

        setHeaderText("急诊室");
        setShowBackView();

        // Taps on the root layout dismiss the soft keyboard, using the tapped view's window token.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //强制隐藏键盘
            }
        });

        scrollView = (HorizontalScrollView) findViewById(R.id.room_scrollview);
        questionInput = (EditText) findViewById(R.id.room_input_question);
        tipText = (TextView) findViewById(R.id.room_tip_text);
        tipText.setVisibility(View.VISIBLE);
        questionInput.addTextChangedListener(new RoomInputWatcher(this));

        wealthText = (TextView) findViewById(R.id.user_wealth_tv);

        questionLayoutHelper = new QuestionLayoutHelper();
        questionLayoutHelper.layout = (RelativeLayout) findViewById(R.id.room_question_layout);

        leftPayLayout = (RelativeLayout) findViewById(R.id.left_pay_layout);
        leftPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeftPay();
            }
        });
        // Prop 0 backs the left item and prop 1 the right. Either may be null, which bindProps
        // turns into a hidden item.
        Props emergencyProp = SystemConfigManager.getInstance().getTimeBucketProp(0);
        bindProps(leftPayLayout, emergencyProp);

        rightPayLayout = (RelativeLayout) findViewById(R.id.right_pay_layout);
        rightPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPayItemSelected(leftPayLayout, false);
                setPayItemSelected(rightPayLayout, true);
            }
        });

        Props interImmediateProp = SystemConfigManager.getInstance().getTimeBucketProp(1);
        bindProps(rightPayLayout, interImmediateProp);
        // Left is the default, so without a tap the buy handler pays with time-bucket prop 0.
        selectLeftPay();

        // 点击购买按钮，开始急诊室下单
        Button buyBut = (Button) findViewById(R.id.btn_go);
        buyBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: login, then a non-empty question, then a bound prop on
                // the selected item. Any failure returns before a request is sent.
                if (!UserSession.getInstance().loggedIn) {
                    gotoLogin();
                    return;
                }
                String question = questionInput.getText().toString();
                if (MesUtils.isStringEmpty(question)) {
                    MesUtils.showToast(mContext, "请输入你要咨询的问题");
                    return;
                }

                Props selectProp = null;
                if (leftPayLayout.isSelected()) {
                    selectProp = (Props)leftPayLayout.getTag();
                } else {
                    selectProp = (Props)rightPayLayout.getTag();
                }

                // Null when the selected item was hidden for lack of a prop. The click then ends
                // without a message.
                if (selectProp == null) {
                    return;
                }
                TCAgent.onEvent(mContext, "发起急诊室下单点击");

                // Sends the selected prop's id, the literal "0" and the typed question. The
                // progress HUD is dismissed in both the finish and the failure callbacks.
                RoomReq req = new RoomReq(selectProp.id, "0", question);
                showProgressHUD("");
                ApiClient.getInstance().send(mContext, req, RoomResp.class, new ResponseCallback() {
                    @Override
                    public void onFinish(BaseResponseBean respBean, String json) {
                        dissmisProgressHUD();
                        // On code 200, the wealth is updated in the session and on screen, the
                        // order id is cached, and MatchingActivity opens with it under the
                        // order_id extra.
                        if (respBean.code.equals("200")) {
                            RoomResp rs = (RoomResp)respBean;
                            if (rs != null) {
                                UserSession.getInstance().setWealth(rs.data.wealth);
                                wealthText.setText("当前剩余" + rs.data.wealth + "真心");
                            }
                            QuestionRoomCache.getInstance().saveRoom(rs.data.order_id);
                            Intent intent = new Intent();
                            intent.setClass(mContext, MatchingActivity.class);
                            intent.putExtra("order_id", rs.data.order_id);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from MatchingActivity
                            // does not return here.
                            finish();
                        } else if (respBean.code.equals("201")) {
                            RechargeLauncher launcher = new RechargeLauncher(mContext);
                            launcher.launchWithLabel("充值");
                        }
                    }

                    @Override
                    public void onFailure(JSONObject error) {
                        dissmisProgressHUD();
                    }
                });
            }
        });

        // These are set before loadRoomQuestions is called, because the bubble loop reads them.
        // maxWidth (150 dp in pixels) is the height of the band the bubbles sit in, and margin is
        // 2 dp.
        questionLayoutHelper.maxWidth = DimUtils.dp2px(mContext, 75*2);
        questionLayoutHelper.margin = DimUtils.dp2px(mContext, 1*2);
        showProgressHUD("");
        QuestionCache.getInstance(mContext).loadRoomQuestions(new SimpleCallback() {
            @Override
            public void onFinish(Object result) {
                dissmisProgressHUD();
                if (result == null) {
                    return;
                }
                // Ids count up from 1 in list order. They serve both as RIGHT_OF anchors and as
                // list indexes plus one.
                questions = (ArrayList<Question>)result;
                int id = 0;
                for (Question question: questions) {
                    id += 1;
                    // Math.random() is below 1, so the index stays in 0..7 for the eight sizes.
                    // The colour pick below works the same way over four colours.
                    int randomTextSizeIndex = (int) (Math.random() * questionTextSizes.length);
                    int textSize = questionTextSizes[randomTextSizeIndex];
                    int textWidth = MesUtils.calcTextWidth(mContext, question.question, textSize);
                    if (question.question.length() >  maxQuestionLength) {    // long questions get half the measured width
                        textWidth = textWidth/2;
                    }
                    // Adds 60 px to the measured width, then caps it at 90% of maxWidth. For
                    // example, with maxWidth 300 px the cap is round(270.0) = 270.
                    textWidth += 60;
                    int asThreeWidth = (int) Math.round(questionLayoutHelper.maxWidth * 0.9);
                    if (textWidth > asThreeWidth) {
                        textWidth = asThreeWidth;
                    }
                    RoundTextView textView = new RoundTextView(mContext);
                    textView.setText(question.question);
                    textView.setTextSize(textSize);
                    textView.setTextColor(Color.BLACK);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(20, 0, 20, 0);
                    textView.setId(id);
                    int randomFillColorIndex = (int) (Math.random() * questionFillColors.length);
                    textView.setFillColorResource(questionFillColors[randomFillColorIndex]);
                    textView.setViewWidth(textWidth);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Turns the view id back into a list index. Any exception, such as an
                            // index past the current list, is caught and printed, so the tap does
                            // nothing.
                            int qIndex = view.getId()-1;
                            if (questions == null) {
                                return;
                            }
                            try {
                                Question question = questions.get(qIndex);
                                questionInput.setText(question.question);
                                questionInput.setSelection(question.question.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    int componentWidth = textView.getViewWidth();  //控件的宽度
                    // Height equals width, so each bubble's layout params are square and it is
                    // drawn as a circle.
                    int componentHeight = componentWidth; //控件的高度

                    int top = 0;
                    int xOffset;
                    // The first bubble sits at the left edge with no offset and no anchor.
                    if (questionLayoutHelper.lastView == null) {
                        xOffset = 0;
                    } else {
                        float componentRadius = componentWidth / 2.0f;
                        float lastRadius = questionLayoutHelper.lastWidth / 2.0f;
                        float margin = questionLayoutHelper.margin;
                        // If both diameters plus the margin fit within the band height, the
                        // bubbles can sit one above the other. The new bubble's left edge is then
                        // pulled back to the last bubble's centre.
                        if (questionLayoutHelper.lastWidth + componentWidth + questionLayoutHelper.margin < questionLayoutHelper.maxWidth) {
                            //部分重叠
                            xOffset = -Math.round(lastRadius);
                        } else {
                            // Otherwise the centres are spaced by both radii plus the margin. A
                            // top and a bottom circle are maxWidth minus both radii apart
                            // vertically, so Pythagoras gives the horizontal distance. Example
                            // with maxWidth 300, margin 4 and diameters 200 and 160: gap 184,
                            // offsetY 120, offsetX round(sqrt(19456)) = 139, and xOffset = 139 -
                            // 180 = -41. The branch condition gives offsetY <= gap, so the root is
                            // always real.
                            float gap = lastRadius + componentRadius + margin;
                            float offsetY = questionLayoutHelper.maxWidth - lastRadius - componentRadius;
                            double offsetX = Math.sqrt(gap * gap - offsetY * offsetY);
                            offsetX = Math.round(offsetX);

                            // The margin counts from the last bubble's right edge, so subtracting
                            // both radii turns the centre distance into a left margin.
                            xOffset = Math.round((float) offsetX - (lastRadius + componentRadius));
                        }
                    }

                    // flipped alternates per bubble, so the second, fourth and later even bubbles
                    // are bottom-aligned in the band.
                    if (questionLayoutHelper.lastView != null && questionLayoutHelper.flipped) {
                        top = questionLayoutHelper.maxWidth - componentHeight;
                    }

                    int anchor = 0;
                    if (questionLayoutHelper.lastView != null) {
                        anchor = questionLayoutHelper.lastView.getId();
                    }
                    // prevView, two bubbles back, is in the same row as the new bubble. The centre
                    // distance estimated from the running totals must be at least the sum of their
                    // radii, and any shortfall is added to xOffset; e.g. 150 against a minimum of
                    // 170 adds 20.
                    if (questionLayoutHelper.prevView != null) {
                        float componentRadius = componentWidth / 2.0f;
                        float lastRadius = questionLayoutHelper.lastWidth / 2.0f;
                        float prevRadius = questionLayoutHelper.prevView.getWidth() / 2.0f;
                        float newXOffset = lastRadius + questionLayoutHelper.totalWidth + xOffset + componentRadius - questionLayoutHelper.prevRight;
                        float minXOffset = componentRadius + prevRadius;
                        if (newXOffset < minXOffset) {
                            float delta = minXOffset - newXOffset;
                            xOffset = (int)(xOffset + delta);
                        }
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(componentWidth, componentHeight);
                    params.setMargins(xOffset, top, 0, 0);
                    // Only bubbles after the first get RIGHT_OF, since ids start at 1 and anchor
                    // stays 0 for the first.
                    if (anchor > 0) {
                        params.addRule(RelativeLayout.RIGHT_OF, anchor);
                    }
                    textView.setLayoutParams(params);
                    questionLayoutHelper.layout.addView(textView);
                    // Shifts the history: last becomes prev, and prevRight takes the total before
                    // this bubble. totalWidth then grows by this bubble's offset plus half its
                    // width.
                    questionLayoutHelper.prevView = questionLayoutHelper.lastView;
                    questionLayoutHelper.prevRight = questionLayoutHelper.totalWidth;
                    questionLayoutHelper.lastView = textView;
                    questionLayoutHelper.lastWidth = componentWidth;
                    questionLayoutHelper.totalWidth += xOffset + componentWidth/2;
                    questionLayoutHelper.flipped = !questionLayoutHelper.flipped;
                }
                // Resets idle detection before starting the auto-scroll. The null check skips the
                // start if onStop has already cleared the handler.
                lastScrollX = 0;
                idleScrollTicks = 0;
                if (scrollHandler != null) {
                    scrollHandler.post(scrollDaemon);
                }
            }

            @Override
            public void onFailure() {
                dissmisProgressHUD();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        UserSession session = UserSession.getInstance();
        // Refreshes the wealth text on each resume, so the session's current balance shows on
        // return.
        if (session.loggedIn) {
            wealthText.setText("当前剩余" + session.getWealth() + "真心");
        } else {
            wealthText.setText("你还未登录");
        }
    }

    /**
     * Text sizes picked at random per bubble and used for both measuring and display, alongside
     * the random fill colours below.
     */
    int[] questionTextSizes = { 9, 10, 11, 12, 13, 14, 15, 16 };
    int[] questionFillColors = { R.color.room_color1, R.color.room_color2, R.color.room_color3, R.color.room_color4 };
    /**
     * Questions longer than this many characters have their measured width halved before padding.
     */
    int maxQuestionLength = 7;

    Handler scrollHandler = new Handler();
    /**
     * Auto-scroll direction, flipped by scrollDaemon when the scroll position stops changing.
     */
    boolean scrollingRight = true;
    /**
     * The position seen on the previous daemon run, and the count of runs in which it had not
     * moved.
     */
    int lastScrollX;
    int idleScrollTicks;

    /**
     * Each run scrolls 2 px in the current direction and reposts itself after 10 ms. A run that
     * finds scrollX unchanged counts as idle, and every third idle run flips the direction, which
     * turns the scroll around at either end. Movement does not reset the idle count; only a flip
     * does.
     */
    Runnable scrollDaemon = new Runnable() {
        @Override
        public void run() {
            int x = scrollView.getScrollX();
            if (x == lastScrollX) {
                idleScrollTicks += 1;
                if (idleScrollTicks >= 3) {
                    idleScrollTicks = 0;
                    scrollingRight = !scrollingRight;
                }
            }
            lastScrollX = x;
            if(scrollingRight) {
                scrollView.scrollBy(2,0);
            } else {
                scrollView.scrollBy(-2,0);
            }

            if (scrollHandler != null) {
                // Stops reposting once onStop has nulled the handler. A run that was already
                // queued still executes once.
                scrollHandler.postDelayed(this, 10);
            }
        }};

    @Override
    protected void onStop() {
        // Clears the cached room questions and nulls the handler, which ends the scroll loop at
        // its next run.
        QuestionCache.getInstance(mContext).clearRoomQuestions();
        scrollHandler = null;
        super.onStop();
    }
    @Override
    public void onBaseDoBack() {
        // Logs a back event to TCAgent before the default back handling.
        TCAgent.onEvent(mContext, "急诊室返回");
        super.onBaseDoBack();
    }
}
