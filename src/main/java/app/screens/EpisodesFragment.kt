/*
 * Lists a serial's episodes as cards and routes each card's download button. onCreate builds an
 * EpisodesPresenter before any view exists. onCreateView picks a one- or two-column grid from the
 * screen width and attaches the card adapter with its buttons shown. onDownloadClick opens
 * DownloadsActivity for an episode that already has a download. Otherwise it checks access and
 * login, then either asks the presenter to check permission behind a progress indicator or shows
 * the no-access dialog.
 */
package app.screens

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.EpisodesPresenter
import ru.obsavel.android.App
import storage.SessionManager
import dialogs.DialogUtils
import app.kino.ui.BaseActivity
import app.ui.SpacingItemDecoration
import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter as EpisodesAdapter
import download.ui.EpisodesCallback
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.ui.activity.DownloadsActivity
import ru.tv1.kino.R

class EpisodesFragment : Fragment(), EpisodesCallback {

    private var presenter: EpisodesPresenter? = null
    private var rootView: View? = null
    private var episodesRecycler: RecyclerView? = null
    private var episodes: List<Episode>? = null
    /** The legacy serial this tab was made for (SerialActivity's episodes tab). */
    var serial: ru.obsavel.android.dao.model.Serial? = null

    /** Redraws the episode cards. */
    fun refresh() {
        episodesRecycler?.adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Callable from Java as a static method; the serial goes straight onto the new instance's
         * field.
         */
        @JvmStatic
        fun newInstance(serial: ru.obsavel.android.dao.model.Serial): EpisodesFragment = EpisodesFragment().also { it.serial = serial }
    }

    override fun onStart() {
        super.onStart()

        // Rebinds all cards each time the fragment starts; the !! requires onCreateView to have
        // found the recycler.
        if (episodesRecycler!!.adapter != null) {
            episodesRecycler!!.adapter!!.notifyDataSetChanged()
        }
    }

    override fun startDownload(episode: Episode) {
        // Plays the episode by its movie and episode ids through App; nothing is downloaded here.
        App.get(requireActivity()).playMovieById(episode.movieId, episode.id, requireActivity())
    }

    override fun onDownloadClick(episode: Episode) {

        // Download exists
        if (episode.downloadFile != null) {
            // Serial episodes open the downloads screen with movie_id and title extras; other
            // sources open it with no extras.
            if (episode.isSerialSource) {
                // show serial downloads
                val intent = Intent(context, DownloadsActivity::class.java)
                intent.putExtra("movie_id", episode.movieId)
                intent.putExtra("title", episode.movieName)
                startActivity(intent)
            } else {
                // show movie downloads
                val intent = Intent(context, DownloadsActivity::class.java)
                startActivity(intent)
            }
        } else {
            // No download, show dialog

            if (episode.isAccess) {

                val session = SessionManager.getInstance()!!
                if (session.isLoggedIn) {
                    (activity as BaseActivity).showProgress()
                    presenter!!.checkAllow()
                } else {
                    DialogUtils.showDialog(
                            requireContext(),
                            getString(R.string.downloads_no_access_title),
                            getString(R.string.downloads_no_access_dialog),
                            false,
                            null,
                            null)
                }

            } else {
                // No access to the movie
                DialogUtils.showDialog(
                        requireContext(),
                        getString(R.string.downloads_no_access_title),
                        getString(R.string.downloads_no_access_dialog),
                        false,
                        null,
                        null)
            }

        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Created in onCreate so it exists before any click can arrive from the cards built in
        // onCreateView.
        presenter = EpisodesPresenter(this, App.get(requireContext()).appComponent)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_episodes, group, false)

        episodesRecycler = rootView?.findViewById(R.id.episodes_recyclerview)
        if (episodesRecycler != null) {
            val windowManager = requireActivity().resources
            val displayMetrics = windowManager.displayMetrics
            // Width in dp decides the columns: above 420 gives 2, e.g. 1440 px at density 3.0 is
            // 480 dp, while 1080 px at 2.625 is 411 dp and gives 1.
            val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()

            val columns: Int
            if (widthDp > 420) {
                columns = 2
            } else {
                columns = 1
            }
            episodesRecycler!!.layoutManager = GridLayoutManager(requireActivity(), columns)
        }

        episodesRecycler?.setHasFixedSize(true)

        if (episodesRecycler != null) {
            // The adapter receives the episodes field as it stands when the view is created.
            val adapter = EpisodesAdapter(this, episodes)
            adapter.showButtons = true
            episodesRecycler!!.adapter = adapter
        }

        val margin = resources.getDimensionPixelSize(R.dimen.collection_item_margin)
        episodesRecycler?.addItemDecoration(SpacingItemDecoration(margin, margin, -1, true))

        return rootView
    }
}
