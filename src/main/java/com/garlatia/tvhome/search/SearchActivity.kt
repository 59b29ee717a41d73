package com.garlatia.tvhome.search

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.databinding.SearchBinding
import app.home.dispatch.RecyclerScrollListener
import app.home.dispatch.TvPresenterSelector
import com.garlatia.tvhome.data.network.AppNetwork
import com.garlatia.tvhome.search.model.DataItem
import com.garlatia.tvhome.search.model.SearchBody
import com.tv.base.ui.search.SearchVodAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The search screen (layout activity_search): the search bar, where letters from the remote go into
 * the input line and digits come from its keypad, the server's hot words, and the grid of the videos
 * that the server finds for the keyword, whose image loads pause while it scrolls.
 */
class SearchActivity : AppCompatActivity() {
    lateinit var binding: SearchBinding
    private lateinit var results: SearchVodAdapter
    private var search: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bar = binding.searchBar
        val edit = bar.searchEditText
        edit.doAfterTextChanged { edit.setSelection(it!!.length); search(it.toString()) }
        bar.countView.onNumClickListener = { bar.setKeyword("${edit.text}$it") }
        bar.filterButton.setOnClickListener { bar.setKeyword(edit.text.dropLast(1).toString()) }
        bar.clearButton.setOnClickListener { bar.setKeyword("") }
        val hot = TvPresenterSelector(this)
        hot.setOnItemClickListener { _, _, item, _ -> bar.setKeyword((item as DataItem).name) }
        binding.hotList.adapter = hot
        lifecycleScope.launch { AppNetwork.runCatching { fetchHotSearch().data }.getOrNull()?.let { hot.setData(it) } }
        results = SearchVodAdapter(binding.resultList, this, null, lifecycleScope)
        binding.resultList.setNumColumns(6)
        binding.resultList.adapter = results
        binding.resultList.addOnScrollListener(RecyclerScrollListener(4, this))
    }

    /** The grid empties, and the videos the server finds for a non-empty [keyword] fill it; a failed request leaves it empty. */
    private fun search(keyword: String) {
        search?.cancel()
        results.setData(emptyList())
        if (keyword.isNotEmpty()) search = lifecycleScope.launch {
            AppNetwork.runCatching { fetchSearchResult(SearchBody(keyword)).data?.vod?.data }.getOrNull()?.let { results.setData(it) }
        }
    }
}
