/*
 * Hosts the main tabbed screen, a ViewPager2 whose pages change only through the tab bar or in
 * code. TabLayoutMediator links the tabs to the pager through HomeTabStrategy, and a
 * HomePageChangeCallback is registered on the pager. Both are kept in fields so onDestroyView can
 * undo them. MainActivity's view model can ask for a jump to a specific tab through its fromRecall
 * flag.
 */
package com.brarelia.allin1.telvora.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.brarelia.allin1.telvora.MainActivity
import com.brarelia.allin1.telvora.databinding.FragmentHomeBinding
import homepager.HomePageChangeCallback
import homepager.HomePagerAdapter
import homepager.HomeTabStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.HomeViewModel

class HomeFragment :
    BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    private val viewModel: HomeViewModel by viewModel()

    override fun onBackPressed() {
        // Back on this screen closes the whole activity instead of going to an earlier screen.
        requireActivity().finish()
    }

    fun selectTabIfRequested() {
        if ((requireActivity() as MainActivity).viewModel.fromRecall) {
            (requireActivity() as MainActivity).viewModel.fromRecall = false
            // Index 3 is the fourth page, the last of the four tabs added in onViewCreated.
            binding?.viewPager?.setCurrentItem(3)
        }
    }

    private var tabMediator: TabLayoutMediator? = null
private var pageCallback: HomePageChangeCallback? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup runs before binding is nulled, because unregistering the callback needs the
        // pager from binding.
        tabMediator?.detach()
        tabMediator = null
        pageCallback?.let { binding?.viewPager?.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewPager?.adapter = HomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // Swiping is off, so only tab taps or setCurrentItem can change the page.
        binding?.viewPager?.isUserInputEnabled = false
        // 添加Tab
        for (i in 1..<5) {
            // The loop runs four times (i = 1 to 4). Each pass adds a tab whose custom view is an
            // empty ImageView.
            binding?.tabLayout?.newTab()?.setCustomView(ImageView(requireContext()))?.let {
                binding?.tabLayout?.addTab(
                    it
                )
            }
        }
        binding?.let { binding ->
            tabMediator = binding.tabLayout.let { tabLayout ->
                binding.viewPager.let { viewPager ->
                    TabLayoutMediator(
                        tabLayout,
                        viewPager,
                        HomeTabStrategy(this)
                    ).apply { attach() }
                }
            }
        }
        // 添加Page切换监听器
        pageCallback = HomePageChangeCallback().also {
            binding?.viewPager?.registerOnPageChangeCallback(it)
        }
        // Posted so the tab check runs after the rest of this setup, once the adapter and mediator
        // are attached.
        binding?.viewPager?.post { selectTabIfRequested() }

        // 隐藏加载
        binding?.loadingView?.visibility = View.GONE
    }
}
