/*
 * Shows one membership, the record that links a business and a consumer, together with the
 * business's ladder of levels. The member is loaded either by the base class's mId or by the host
 * and guest ids passed to startActivity. The extra loader then fetches the levels for that host,
 * taking the business from the loaded member when no host id was given. onLoadExtraSuccess sorts
 * the level grades to find the level after the member's current one and fills MemberBodyHolder
 * with it.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.actapp.data.ExtraLevelsLoader;
import com.melvavex.hiicard.client.view.body.MemberBodyHolder;
import com.melvavex.hiicard.client.view.header.ObjectTwinsHeadHolder;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OLevel;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.loader.IObjectLoader;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMemberActivity extends BaseCommonObjectActivity<OMember, List<OLevel>> {

    // ------------------------------------------

    private MemberBodyHolder mBody;
    private ObjectTwinsHeadHolder mHeader;

    // -------------------------------

    private static final String EXTRA_KEY_HOST_ID = "extra.key.host.id";
    private static final String EXTRA_KEY_GUEST_ID = "extra.key.guest.id";

    private Long mHostId;
    private Long mGuestId;

    public static final void startActivity(Activity act, Long hostId, Long consumerId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_HOST_ID, hostId);
        intent.putExtra(EXTRA_KEY_GUEST_ID, consumerId);
        // The activity class comes from getVisMapping for OMember; the host id and consumer id
        // travel as extras.
        intent.setClass(act, BaseClientApp.getVisMapping().getObjectHandleActivity(OMember.class, null));
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_member);
        setTitle(R.string.level_and_score);

        this.mBody = new MemberBodyHolder(this.mContentView);

        Intent intent = getIntent();
        // Missing extras read as -1, which makeLoader, makeExtraLoader and canReload treat as
        // absent.
        this.mHostId = intent.getLongExtra(EXTRA_KEY_HOST_ID, -1L);
        this.mGuestId = intent.getLongExtra(EXTRA_KEY_GUEST_ID, -1L);

        mHeader = new ObjectTwinsHeadHolder(mContentView, R.id.header);
        mHeader.setAction("");
    }

    @Override
    protected boolean enforceReloadOnStart() {
        return true;
    }

    @Override
    protected ILoader<OMember> makeLoader() {
        // Picks the loader. An explicit mId loads by id; otherwise both the host and guest ids are
        // needed to query by biz_id and consumer_id; with neither, null is returned.
        return this.mId != (-1L) ? new ObjectByIdLoader<OMember>(BaseClientApp.getClient(), OMember.class){
            @Override
            protected Long fetchKeyValue() {
                return BaseMemberActivity.this.mId;
            }
        }: ((this.mHostId != (-1L) && this.mGuestId != (-1L)) ?
                new IObjectLoader<OMember>(BaseClientApp.getClient(), OMember.class){
                    private Long hostId;
                    private Long guestId = null;

                    @Override
                    public void fetchKey() {
                        hostId = BaseMemberActivity.this.mHostId;
                        guestId = BaseMemberActivity.this.mGuestId;
                    }

                    @Override
                    protected List<ICondition> getLoadCondition() {
                        List<ICondition> conds = ConditionBuilder.createInstance()
                                .appendEqual("biz_id", hostId)
                                .appendEqual("consumer_id", guestId)
                                .getResult();
                        return conds;
                    }

                    @Override
                    protected boolean resultCompareKey(OMember res) {
                        // Any member returned by the condition query is accepted without comparing
                        // keys.
                        return true;
                    }

                    @Override
                    public OMember loadRemote() {
                        return super.loadRemote();
                    }
                } : null);
    }

    @Override
    protected ILoader<List<OLevel>> makeExtraLoader() {
        return new ExtraLevelsLoader(BaseClientApp.getClient()){
            @Override
            public void fetchKey() {
                // The level list is keyed by the host id when one was given, else by the Biz of
                // the loaded member; with neither, no key is set.
                if (BaseMemberActivity.this.mHostId != (-1L)){
                    this.setKey(BaseMemberActivity.this.mHostId);
                } else if (BaseMemberActivity.this.mData != null){
                    OPassportMini biz = D.getTyped(BaseMemberActivity.this.mData.Biz, OPassportMini.class);
                    if (biz != null){
                        Long bizId = biz.getId();
                        this.setKey(bizId);
                    }
                }
            }
        };
    }

    // ---------------------------------------------

    @Override
    public boolean canReload() {
        // A host id alone makes the page reloadable even when the base class says no.
        return super.canReload() || this.mHostId != (-1L);
    }

    @Override
    protected void onLoadDataSuccess(OMember data) {
        OPassportMini biz = D.getTyped(data.Biz, OPassportMini.class);
        OPassportMini con = D.getTyped(data.Consumer, OPassportMini.class);
        // The header gets the business and consumer mini passports; the body gets the member
        // itself.
        this.mHeader.fillData(biz, con);
        this.mBody.fillData(data);
    }

    @Override
    protected void onLoadExtraSuccess(List<OLevel> extraData) {
        if (extraData == null || extraData.size() == 0){
            this.mBody.fillThereIsNoLevelSet();

        } else if (this.mData != null){
            int maxGrade = -1;
            Map<Integer, OLevel> levelMap = new HashMap<Integer, OLevel>();
            ArrayList<Integer> gradeArray = new ArrayList<Integer>();
            // Each grade maps to its level, and gradeArray is sorted so that neighbouring entries
            // are consecutive grades.
            for (OLevel lvl : extraData){
                int grade = PrimeTypeUtils.toInt(lvl.Grade);
                if (grade > maxGrade){
                    maxGrade = grade;
                }
                levelMap.put(grade, lvl);
                gradeArray.add(grade);
            }
            Collections.sort(gradeArray);
            if (gradeArray.size() == 0){
                // no level at all
                this.mBody.fillThereIsNoLevelSet();
            } else {
                OLevel firstLevel = levelMap.get(gradeArray.get(0));
                OLevel lastLevel = levelMap.get(gradeArray.get(gradeArray.size() - 1));

                OLevel thisLvl = D.getTyped(this.mData.Level, OLevel.class);
                int thisGrade;
                // A member without a level counts as grade 0.
                if (thisLvl == null){
                    thisGrade = 0;
                }else{
                    thisGrade = PrimeTypeUtils.toInt(thisLvl.Grade);
                }
                // Example with grades sorted to [1, 3, 5]. Grade 3 gives index 1, so grade 5 is
                // shown as the next level. Grade 5 gives index 2, and index 3 is past the end, so
                // there is no next level. A grade not in the list, such as 0, gives index -1, so
                // the lowest grade, 1, becomes the next level.
                int idx = gradeArray.indexOf(thisGrade);
                int nextGradeIdx = idx + 1;
                if (nextGradeIdx >= gradeArray.size()){
                    // last level, no data
                    this.mBody.fillNoNextLevel();
                }else{
                    int nextGrade = gradeArray.get(nextGradeIdx);
                    OLevel nextLevel = levelMap.get(nextGrade);
                    this.mBody.fillNextLevel(this.mData, nextLevel);
                }

                // The body is refilled with the member after the next-level part, and then the
                // base class handles success.
                this.mBody.fillData(this.mData);
                super.onLoadExtraSuccess(extraData);
            }

            return;
        } else {
            // execute nothing
        }
    }

    @Override
    protected void onLoadExtraFail(List<OLevel> extraData) {
        // A failed load with no levels shows the same no-level message as an empty success; only a
        // non-empty result reaches the base class.
        if (extraData == null || extraData.size() == 0){
            this.mBody.fillThereIsNoLevelSet();
        }else{
            super.onLoadExtraFail(extraData);
        }
    }

    @Override
    public Class<OMember> getDataType() {
        return OMember.class;
    }
}
