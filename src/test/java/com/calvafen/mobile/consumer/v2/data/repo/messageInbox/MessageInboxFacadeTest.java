/*
 * Checks the device message inbox from start to finish: load the mobile config, register the
 * device, list its messages, delete one, then list again. Each step waits for its Call before the
 * next step starts, because each request depends on the one before it. The final count must be
 * exactly one lower than the first.
 */
package com.calvafen.mobile.consumer.v2.data.repo.messageInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.MessageInboxGetResponse;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.v2.data.repo.Call;
import com.google.common.base.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class MessageInboxFacadeTest {

    @Test
    public void registeredDeviceListsAndDeletesItsMessages() {
        Call.mobileConfig();
        Call<Void> registered = new Call<>();
        // Registers the device with no optional value and the flags true and false, and a null
        // from finish() is counted as success.
        CalvaFenApplication.getInstance().getRegistrationFacade().registerDevice(Optional.absent(),
                registered.ok, registered.err, true, false);
        assertNull(registered.finish());

        MessageInboxFacade inbox = Call.injected(new MessageInboxFragment(), MessageInboxFacade.class);
        Call<MessageInboxGetResponse> listed = new Call<>();
        inbox.getMasterList(null, listed.ok, listed.err);
        // The count is taken before the delete so it can be compared with the second listing.
        int count = listed.get().getMessages().size();
        assertFalse(listed.value.getMessages().isEmpty());

        Call<Void> deleted = new Call<>();
        inbox.deleteMessage(listed.value.getMessages().get(0).getNotificationId(), deleted.ok, deleted.err);
        assertNull(deleted.finish());
        // resetState runs between the delete and the second listing, so the new count comes from a
        // fresh getMasterList call.
        inbox.resetState();
        Call<MessageInboxGetResponse> again = new Call<>();
        inbox.getMasterList(null, again.ok, again.err);
        assertEquals(count - 1, again.get().getMessages().size());
    }
}
