/*
 * Loads and stores one OExtraPassport-derived record keyed by an observer id and a target id. The
 * inherited fetchKey fills both ids, and every method here needs them first. The local copy is
 * read with two equality conditions, and the remote copy comes from the subclass's two-argument
 * loadRemote. Any non-null result counts as valid.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OExtraPassport;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

import java.util.List;

public abstract class ExtraPassportLoader<T extends OExtraPassport> extends IExtraLoader<T> {
    public ExtraPassportLoader(IClient client, Class<T> cls) {
        super(client, cls);
    }

    @Override
    public T loadLocal() {
        DataAccessHelper dah = DataAccessHelper.instance(mClient);
        List<ICondition> conds = ConditionBuilder.createInstance()
                .appendEqual("observer_id", mObserverId)
                .appendEqual("target_id", mTargetId)
                .getResult();

        return (T) dah.getRecord(mType, conds);
    }

    @Override
    public T flushLocal(T value) {
        // Carries a stored record's id onto value. With no stored record, Id stays as given, and
        // the base flushLocal fills a null Id with the target id.
        T locD = loadLocal();
        if(locD != null)
            value.Id = locD.getId();

        // value must be non-null here, since its fields are assigned before the base class's null
        // check.
        value.ObserverId = mObserverId;
        value.TargetId = mTargetId;
        return super.flushLocal(value);
    }

    /**
     * 从远程服务端获取对象
     *
     * @return 获取到的对象
     */
    @Override
    public T loadRemote() {
        T cadd = loadRemote(mObserverId, mTargetId);
        return cadd == null ? null : cadd;
    }

    @Override
    public boolean isValid(T res) {
        return res != null;
    }

    public abstract T loadRemote(Long observerId, Long targetId);
}
