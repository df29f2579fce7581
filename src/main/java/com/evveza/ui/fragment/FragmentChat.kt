/*
 * Shows a list of chat users in a RecyclerView, filled from a fixed in-memory list rather than
 * from any loaded data. onCreateView inflates the binding. onViewCreated prepares the RecyclerView
 * through RecyclerHelper, builds nine ChatUserModel entries and gives them to ChatUserAdapter
 * together with a ListSpacingConfig spacing of 22.
 */
package com.evveza.ui.fragment

import common.ListSpacingConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evveza.model.home.bottomMenu.chat.ChatUserModel
import com.evveza.ui.adapter.home.bottomMenu.chat.ChatUserAdapter
import databinding.ChatBinding
import x9.RecyclerHelper

class FragmentChat: Fragment() {

    lateinit var binding: ChatBinding

    /**
     * Replaced as a whole in onViewCreated, and the adapter receives the list instance that exists
     * at that moment.
     */
    private var chatUsers = ArrayList<ChatUserModel>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = ChatBinding.inflate(inflater, container, false)
        requireActivity()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize RecyclerView
        RecyclerHelper.setupRecycler(requireActivity(), binding.rvChatUsers)

           // The third and fourth constructor values vary between entries: two have true and two
           // have an empty string. How they are shown is decided by ChatUserAdapter.
           chatUsers = arrayListOf(
                    ChatUserModel("Brooklyn Simmons", "Hello, Good morning✨",false,"1"),
                    ChatUserModel("Ronald Richards", "Hello, Good morning✨",false,"1"),
                    ChatUserModel("Arlene McCoy", "Hello, Good morning✨",true,"1"),
                    ChatUserModel("Cameron Williamson", "Hello, Good morning✨",false,"1"),
                    ChatUserModel("Theresa Webb", "Hello, Good morning✨",false,"1"),
                    ChatUserModel("Savannah Nguyen", "Hello, Good morning✨",false,"1"),
                    ChatUserModel("Eleanor Pena", "Hello, Good morning✨",false,""),
                    ChatUserModel("Esther Howard", "Hello, Good morning✨",false,"1"),
                    ChatUserModel("Riley Thornton", "Hello, Good morning✨",true,""),
        )


        // The adapter is built after the RecyclerView has been set up, and its activity reference
        // comes from requireActivity, so this runs only while the fragment is attached.
        val adapter = ChatUserAdapter(
            activity = requireActivity(),
            adapterList = chatUsers,
            callBack = ListSpacingConfig(
                spacingDp = 22,
            )
        )
             binding.rvChatUsers.setAdapter(adapter)




    }
}
