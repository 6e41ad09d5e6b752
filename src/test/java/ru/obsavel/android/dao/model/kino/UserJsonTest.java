package ru.obsavel.android.dao.model.kino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** How /1.4/getUser's answer is read: the rules that the account, my movies and the access checks rest on. */
public class UserJsonTest {

    /**
     * Only two subscriptions are given; the others are left out on purpose.
     */
    private static final String USER = "{\"user_id\":\"42\",\"reg_time\":1600000000,"
            + "\"subs\":{\"active\":true,\"autobill\":true,\"type\":\"obsavel_trial_7\",\"cr_time\":1600000000,\"pay_method\":\"card\"},"
            + "\"subs_amediateka\":{\"active\":false,\"type\":\"amediateka_bundle\"},"
            + "\"paid_items\":[7,8],\"favorite_items\":[3],\"last_views\":{\"5\":120}}";

    @Test
    public void subscriptionsGetTheirNamesAndRules() {
        User user = new Gson().fromJson(USER, User.class);

        assertEquals("42", user.getUserId());
        // reg_time is in seconds and is read as milliseconds: 1600000000 s gives 1600000000000 ms.
        assertEquals(1600000000000L, user.getCreatedAt());
        // The JSON carries no name; the getter supplies it.
        assertEquals("obsavel", user.getObsavel().getName());
        assertTrue(user.getObsavel().isKino());
        assertTrue(user.getObsavel().isTrial());
        assertFalse(user.getObsavel().isExternalPayment());
        // an inactive subscription is never kino, and its type alone makes it a bundle
        assertFalse(user.getAmediateka().isKino());
        assertTrue(user.getAmediateka().isBundle());
        // a subscription the answer leaves out is there, empty and inactive
        assertFalse(user.getPkvs().isActive());
        // Four subscriptions even though the answer holds two, and "channelone" comes first.
        assertEquals(4, user.getAllSubs().size());
        assertEquals("channelone", user.getAllSubs().get(0).getName());
        assertEquals(java.util.Arrays.asList(7, 8), user.getPaidMovies());
        // The last_views keys are JSON strings, yet they are read as integer ids.
        assertEquals(java.util.Collections.singletonList(5), user.getViewedMoviesIds());
    }
}
