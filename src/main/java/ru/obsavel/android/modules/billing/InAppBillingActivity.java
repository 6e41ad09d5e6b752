/*
 * Activity that starts an in-app purchase. In onCreate it first sets up Hilt injection, then
 * builds a RemoteProxy around a Play Billing client, connects it if needed, and reads the product,
 * payload, subscription flag and channel index from the launching intent. In onDestroy it ends the
 * billing connection before releasing injection. The component manager is created lazily and
 * shared across threads under a lock.
 */
package ru.obsavel.android.modules.billing;

import app.update.AppUtils;

import app.log.AppLog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import components.GeneratedComponentManagerHolder;

import callbacks.BillingCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import dagger.hilt.android.internal.managers.b_2;
import dagger.hilt.android.internal.managers.i_2;

import app.inject.ContextInjector;
import app.inject.ActivityRef;

import app.core2.MultiHandler;

import results.ResultRegistry;

import purchases.PurchaseCache;
import purchases.StatusListener;
import purchases.RemoteProxy;

import ru.tv1.kino.R;

public final class InAppBillingActivity extends ActivityRef implements GeneratedComponentManagerHolder {
	public static final int DEFAULT_VALUE;
	public i_2 componentHolder;
	public volatile b_2 componentManager;
	public RemoteProxy billingHelper;
	public final Object componentLock = new Object();
	public boolean injected;
	public final ResultRegistry resultRegistry;
	public String payload;
	public String sku;
	public boolean subscription;
	public int channelIndex;
	public MultiHandler hostLifecycle;

	static {
		DEFAULT_VALUE = 0;
	}

	/**
	 * Registers injection to run as soon as a context is available, before onCreate.
	 */
	public InAppBillingActivity() {
		this.injected = false;
		this.addOnContextAvailableListener(new ContextInjector(this, 6));
		this.resultRegistry = new ResultRegistry(13);
	}

	/**
	 * Calls super.onCreate first, then takes the component holder from the manager and gives it
	 * the default creation extras only if it has none yet.
	 */
	public final void setUpInjection(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		componentHolder = componentManager().b();
		if (componentHolder.a == null) {
			componentHolder.a(getDefaultViewModelCreationExtras());
		}
	}

	/**
	 * Runs super.onDestroy, then clears the holder's stored state so it is not kept after this
	 * activity ends.
	 */
	public final void releaseInjection() {
		super.onDestroy();
		final i_2 holder = componentHolder;
		if (holder != null) {
			holder.a = null;
		}
	}

	/**
	 * Double-checked locking: the volatile field plus the second null check under componentLock
	 * ensure only one b_2 is created even if threads race.
	 */
	public final b_2 componentManager() {
		if (componentManager == null) {
			Object lock = componentLock;
			synchronized (lock) {
				if (componentManager == null) {
					componentManager = new b_2(this);
				}
			}
		}
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory through AppUtils, so view models come from the wrapped
		// factory.
		return AppUtils.createStoreHolder(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setUpInjection(savedInstanceState);

		// Configures the helper with a 1000 ms timeout, no reconnect on error, and a handler on
		// the main looper, so posted work runs on the UI thread.
		String base64key = getString(R.string.rsa_key);
		Context applicationContext = getApplicationContext();
		RemoteProxy helper = new RemoteProxy(10, applicationContext);
		helper.timeout = 1000L;
		helper.reconnectOnError = false;
		helper.handler = new Handler(Looper.getMainLooper());
		helper.key = base64key;
		helper.listener = this;
		// Separate disk caches for one-time products and subscriptions, keyed by these suffixes.
		helper.productsCache = new PurchaseCache(applicationContext, ".products.cache.v2_6");
		helper.subscriptionsCache = new PurchaseCache(applicationContext, ".subscriptions.cache.v2_6");
		StatusListener statusListener = new StatusListener(helper);
		// Pending purchases are enabled for one-time products, and purchase updates go to
		// statusListener, which wraps the helper.
		BillingClient.Builder builder = BillingClient.newBuilder(this);
		PendingPurchasesParams.Builder pendingBuilder = PendingPurchasesParams.newBuilder();
		pendingBuilder.enableOneTimeProducts();
		builder.enablePendingPurchases(pendingBuilder.build());
		builder.setListener(statusListener);
		helper.billingClient = builder.build();
		// connect only if the client is not ready yet
		if (!helper.billingClient.isReady()) {
			helper.billingClient.startConnection(new BillingCallback(11, helper));
		}
		billingHelper = helper;

		// Missing extras give null for payload and sku, false for subs and 0 for channel.
		payload = getIntent().getStringExtra("payload");
		sku = getIntent().getStringExtra("sku");
		subscription = getIntent().getBooleanExtra("subs", false);
		channelIndex = getIntent().getIntExtra("channel", 0);

		AppLog.info("start purchase for " + sku + " , payload = " + payload);
	}

	@Override
	public final void onDestroy() {
		RemoteProxy helper = billingHelper;
		// Ends the connection only when the helper reports ready, then releases injection, which
		// also runs super.onDestroy.
		if (helper != null && helper.isReady()) {
			helper.billingClient.endConnection();
		}
		releaseInjection();
	}
}
