/*
 * Handles D-pad and related keys for items in the app list, choosing between letting the system
 * move focus, consuming the key, or rearranging items. Type 0 only navigates. Any other type also
 * has a selecting mode, where arrows move the focused app through AppListAdapter.moveItem, and a
 * menu key that posts a delayed runnable. Navigation asks the adapter for the neighbouring index,
 * scrolls the callback to it and returns false so focus can follow, or reacts at an edge by paging
 * or shaking the view. Each key event first records its position in adapter.lastMovedPosition.
 */
package app.appmanager.adapter

import com.garlatia.tvhome.utils.shakeY
import com.garlatia.tvhome.utils.shakeX
import android.view.KeyEvent
import android.view.View

class DpadKeyListener(val holder: BaseViewHolder, val adapter: AppListAdapter, val type: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (type) {
            0 -> {
                holder.absoluteAdapterPosition.let { position ->
                    adapter.lastMovedPosition = position
                    // Only key-down events are acted on; key-up and other actions return false
                    // after the position has been recorded.
                    if (event.action != KeyEvent.ACTION_DOWN) return@let false
                    val callback = adapter.callback
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // A -1 result means no row above; then the fragment's scrollToPage
                            // runs and the key is consumed.
                            val next = adapter.findRowAbove(position, false)
                            if (next == -1) {
                                callback.fragment.scrollToPage()
                            } else {
                                // 偶数次重复时滚动并交给系统移动焦点，奇数次直接消费
                                if (event.repeatCount % 2 == 0) {
                                    callback.scrollToPosition(next)
                                    return@let false
                                }
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            val next = adapter.findRowBelow(position, false)
                            if (next == -1) {
                                // With no row below, the view shakes vertically and the key is
                                // consumed, so focus stays put.
                                v.shakeY()
                            } else {
                                if (event.repeatCount % 2 == 0) {
                                    callback.scrollToPosition(next)
                                    return@let false
                                }
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // The left target is position - 1 only when the adapter returns an
                            // item there; otherwise it counts as the left edge.
                            val next = adapter.getItem(position - 1)?.let { position - 1 } ?: -1
                            if (next == -1) {
                                v.shakeX()
                            } else {
                                if (event.repeatCount % 2 == 0) {
                                    callback.scrollToPosition(next)
                                    return@let false
                                }
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            // Rightward movement uses findNextIndex rather than position + 1, so
                            // the adapter decides whether a next item exists.
                            val next = adapter.findNextIndex(position, false)
                            if (next == -1) {
                                v.shakeX()
                            } else {
                                if (event.repeatCount % 2 == 0) {
                                    callback.scrollToPosition(next)
                                    return@let false
                                }
                            }
                        }

                        else -> return@let false
                    }
                    // Reached after an edge reaction or an odd repeat, so those events are
                    // consumed.
                    return@let true
                }
            }

            else -> {
                // Non-zero types need the holder to be a BaseAppViewHolder; the cast throws
                // otherwise.
                val viewHolder = holder as BaseAppViewHolder
                return viewHolder.absoluteAdapterPosition.let { position ->
                    adapter.lastMovedPosition = position
                    val itemData = viewHolder.item

                    // Holders without a bound item pass every key on unhandled.
                    if (itemData == null || event.action != KeyEvent.ACTION_DOWN) return@let false

                    // In selecting mode the arrow keys reorder instead of navigate. Each direction
                    // is allowed only when the holder's isShow check returns true, with null
                    // counting as false, and every handled key is consumed even when the move is
                    // refused.
                    if (adapter.selecting) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK -> {
                                // 结束选中状态
                                adapter.setSelected(viewHolder, false)
                            }
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                if (viewHolder.isShowUp() == true) {
                                    val to = adapter.findRowAbove(position, true)
                                    // The item moves first, then MoveFocusRunnable is posted to
                                    // run later on the item view's queue rather than at once; its
                                    // second argument is 0 for up, 1 down, 2 left and 3 right.
                                    adapter.moveItem(position, to)
                                    viewHolder.itemView.post(MoveFocusRunnable(viewHolder, 0))
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                if (viewHolder.isShowDown() == true) {
                                    val to = adapter.findRowBelow(position, true)
                                    adapter.moveItem(position, to)
                                    viewHolder.itemView.post(MoveFocusRunnable(viewHolder, 1))
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                if (viewHolder.isShowLeft() == true) {
                                    // Left and right move by one adapter slot, while up and down
                                    // use findRowAbove and findRowBelow with true to get the
                                    // target in the neighbouring row.
                                    val to = position - 1
                                    adapter.moveItem(position, to)
                                    viewHolder.itemView.post(MoveFocusRunnable(viewHolder, 2))
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                if (viewHolder.isShowRight() == true) {
                                    val to = position + 1
                                    adapter.moveItem(position, to)
                                    viewHolder.itemView.post(MoveFocusRunnable(viewHolder, 3))
                                }
                            }
                            else -> return@let false
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                        // 菜单键：延迟 200ms 处理
                        v.postDelayed(ItemFrameReportRunnable(v, viewHolder, adapter, position, itemData), 200)
                    } else {
                        // Outside selecting mode the navigation rules match type 0: scroll on even
                        // repeats and return false, consume odd repeats, and at an edge page up or
                        // shake.
                        val callback = adapter.callback
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                val next = adapter.findRowBelow(position, false)
                                if (next == -1) {
                                    v.shakeY()
                                } else {
                                    if (event.repeatCount % 2 == 0) {
                                        callback.scrollToPosition(next)
                                        return@let false
                                    }
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                val next = adapter.findRowAbove(position, false)
                                if (next == -1) {
                                    callback.fragment.scrollToPage()
                                } else {
                                    if (event.repeatCount % 2 == 0) {
                                        callback.scrollToPosition(next)
                                        return@let false
                                    }
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                val next = adapter.findNextIndex(position, false)
                                if (next == -1) {
                                    v.shakeX()
                                } else {
                                    if (event.repeatCount % 2 == 0) {
                                        callback.scrollToPosition(next)
                                        return@let false
                                    }
                                }
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                val next = adapter.getItem(position - 1)?.let { position - 1 } ?: -1
                                if (next == -1) {
                                    v.shakeX()
                                } else {
                                    if (event.repeatCount % 2 == 0) {
                                        callback.scrollToPosition(next)
                                        return@let false
                                    }
                                }
                            }
                            else -> return@let false
                        }
                    }

                    // Consumed here: selecting-mode keys, edge reactions, odd repeats and the menu
                    // key, whose runnable captures the position and item as they were at key
                    // press.
                    return@let true
                }
            }
        }
    }
}
