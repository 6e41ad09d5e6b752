/*
 * Channel built from 0, nulls, a new ChannelAssets and EmptyLists.EMPTY.
 */
package ru.obsavel.android.dao.model.tv;

import collections.EmptyLists;

public final class EmptyChannel extends Channel {
	public EmptyChannel() {
		super(0, null, null, null, new Channel.ChannelAssets(), EmptyLists.EMPTY, null);
	}
}
