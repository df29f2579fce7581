/*
 * Bottom sheet that lists pana numbers grouped by id for one game type, marks a previously chosen
 * number and scrolls to it. The game name picks single, double or triple numbers from each
 * PanaData group. Each group becomes a SingleDoubleTripleGroupModel of unselected
 * SingleDoubleTriplePanaModel items, which SingleDoubleTriplePanaTitleAdapter renders. The search
 * field is wired to a SearchHelper whose callback is an ApiResponseCallback built over this
 * fragment, and the adapter gets a MarketAdapterCallback built over it as well. All setup happens
 * in onViewCreated, after onCreateView has assigned binding.
 */
package com.evveza.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sheetlisteners.BottomSheetExpandListener
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import com.evveza.ui.adapter.home.jaskpot.panaGroup.SingleDoubleTriplePanaTitleAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import da.DateUtils
import fb.PanaData
import fd.ApiResponseCallback
import ff.MarketAdapterCallback
import nb.TextHelper
import databinding.DialogSingleDoubleTriplePanaBinding as SingleDoubleTriplePanaBinding
import rg.Logger
import sb.SearchHelper
import x9.RecyclerHelper

class DialogSingleDoubleTriplePana(
    private val gameName: String = "",
    private val panaSelectedNo: String = "",
    internal val callback: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultFlag = 0
    }

    lateinit var binding: SingleDoubleTriplePanaBinding
    private var adapter: SingleDoubleTriplePanaTitleAdapter? = null

    private val searchHelper = SearchHelper()
    /**
     * Reset in onViewCreated, filled from the matching branch, given its selection flags and then
     * handed to the adapter.
     */
    private var groups = ArrayList<SingleDoubleTripleGroupModel>()

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        setOnShowListener(BottomSheetExpandListener(8))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        binding = SingleDoubleTriplePanaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.setupLayoutManager(requireActivity(), binding.list)

        // Lowercased once; the search hint and the game-type match below both use it, so the match
        // ignores case.
        val lowercaseGameName = gameName.lowercase()

        binding.title.text = gameName

        // One ApiResponseCallback instance is shared by SearchHelper directly and by its Watcher.
        val searchCallback = ApiResponseCallback(this, 1)
        searchHelper.callback = searchCallback
        searchHelper.watcher = SearchHelper.Watcher(searchCallback)
        searchHelper.searchLayout = binding.incSearch
        binding.incSearch.clearButton.visibility = View.GONE
        searchHelper.searchLayout!!.searchInput.addTextChangedListener(searchHelper.watcher)
        // Clearing sets empty text, which reaches the attached text watcher like any other edit.
        searchHelper.searchLayout!!.clearButton.setOnClickListener {
            searchHelper.searchLayout!!.searchInput.setText("")
        }
        searchHelper.searchLayout!!.searchInput.hint =
            "Search ${lowercaseGameName}."

        binding.dateText.text = DateUtils.format(DateUtils.now(), "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy")

        groups = ArrayList()

        // Lowercasing again changes nothing. Each branch compares against a lowercased literal, so
        // a name such as "SINGLE PANA" takes the first branch. Any other name matches no branch,
        // leaves filteredList empty and shows no groups.
        val query = lowercaseGameName.lowercase()
        val filteredList = ArrayList<com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel>()

        when {
            query == "Single Pana".lowercase() -> {
                // Each entry of PanaData.groups gives an id and a group. The id's string form
                // becomes the group model's first argument, and that group's singles become its
                // items, all starting unselected. The double and triple branches repeat this with
                // group.doubles and group.triples.
                PanaData.groups.forEach { (id, group) ->
                    val groupModels = ArrayList<com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel>()
                    group.singles.forEach { single ->
                        groupModels.add(com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel(
                            panaNo = single,
                            isSelected = false
                        ))
                    }

                    filteredList.add(com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel(
                        id.toString(),
                        groupModels
                    ))
                }
            }

            query == "Double Pana".lowercase() -> {
                PanaData.groups.forEach { (id, group) ->
                    val groupModels = ArrayList<com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel>()
                    group.doubles.forEach { double ->
                        groupModels.add(com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel(
                            panaNo = double,
                            isSelected = false
                        ))
                    }

                    filteredList.add(com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel(
                        id.toString(),
                        groupModels
                    ))
                }
            }

            query == "Triple Pana".lowercase() -> {
                PanaData.groups.forEach { (id, group) ->
                    val groupModels = ArrayList<com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel>()
                    group.triples.forEach { triple ->
                        groupModels.add(com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel(
                            panaNo = triple,
                            isSelected = false
                        ))
                    }

                    filteredList.add(com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel(
                        id.toString(),
                        groupModels
                    ))
                }
            }
        }

        groups.addAll(filteredList)

        // Mark the previously chosen pana in each group
        if (groups.isNotEmpty()) {
            // The normalized selection is compared by string equality with each panaNo. In each
            // group, find marks only the first match, so a number that appears in several groups
            // is marked once in each of them. An empty or unmatched selection marks nothing.
            val normalizedPanaNo = TextHelper.normalize(panaSelectedNo, "")
            groups.forEach { groupModel ->
                groupModel.spDpTpArray.find { it.panaNo == normalizedPanaNo }?.isSelected =  true
            }
        }
        // Serializes the whole group list with Gson and passes it to Logger under the tag
        // tagSpDpTp.
        val arrayJson = Gson().toJson(groups)
        Logger.log("tagSpDpTp", arrayJson)

        adapter = SingleDoubleTriplePanaTitleAdapter(requireActivity(), groups, MarketAdapterCallback(this, 0))
        binding.list.setAdapter(adapter)
        // Scroll to the group holding a selected pana
        var indexTriple = 0
        // indexTriple counts groups, so scrollToPosition receives the index of a group in groups.
        // For example, if the selected number sits in the third group, the list scrolls to
        // position 2. The call runs once per selected item, so the last one comes from the last
        // group that holds a selection.
        groups.forEach { groupModel ->
            var indexTemp = 0
            groupModel.spDpTpArray.forEach { temp ->
                if (temp.isSelected) {
                    binding.list.scrollToPosition(indexTriple)
                }
                indexTemp++
            }
            indexTriple++
        }
        // The footer button only closes the sheet.
        binding.footer.button.setOnClickListener {
            dismiss()
        }
    }
}
