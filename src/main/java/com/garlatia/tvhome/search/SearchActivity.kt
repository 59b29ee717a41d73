package com.garlatia.tvhome.search

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SearchBinding

/** The search screen (layout activity_search): its result list, whose image loads pause while it scrolls. */
class SearchActivity : AppCompatActivity() {
    lateinit var binding: SearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
