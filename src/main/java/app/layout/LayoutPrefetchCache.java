/*
 * Serves several roles through four shared fields whose meaning depends on the method called: an
 * open-addressing hash set of elements, a growing array of position and distance pairs for item
 * prefetch, a view offset helper, and indexed reads from a SlotTable. Each method casts table to
 * the type its role expects, so one object must keep to one role.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import compat.TransitionNames;

import elements.Element;

import java.util.Arrays;
import java.util.WeakHashMap;

import recycler.ItemLayoutManager;

import slots.SlotTable;

public final class LayoutPrefetchCache {

	public LayoutPrefetchCache(Object obj) {
		this.table = obj;
	}

	public LayoutPrefetchCache() {}

	// Adds the entry to the open-addressing hash set unless it is already there;
	// the table doubles once the size reaches the threshold.
	public void add(Element entry) {
		Object[] entries = (Object[]) table;
		int tableSize = mask;
		// Multiplying by this odd constant spreads the hash bits, and the xor folds the high half
		// into the low bits before masking; mask is capacity minus one.
		int hash = entry.hashCode() * -1640531527;
		int h = (hash ^ (hash >>> 16)) & tableSize;
		Object current = entries[h];

		while (current != null) {
			if (current.equals(entry)) {
				return;
			}
			h = (h + 1) & tableSize;
			current = entries[h];
		}

		entries[h] = entry;
		int newSize = this.size + 1;
		this.size = newSize;

		// After a growth threshold is three quarters of the new capacity; for example, capacity 16
		// gives threshold 12, and the add that brings size to 12 doubles the table to 32 and sets
		// threshold to 24.
		if (newSize >= threshold) {
			Object[] oldEntries = (Object[]) table;
			int oldCapacity = oldEntries.length;
			int newCapacity = oldCapacity << 1;
			tableSize = newCapacity - 1;
			Object[] newEntries = new Object[newCapacity];

			while (newSize != 0) {
				if (oldEntries[--oldCapacity] != null) {
					Object obj = oldEntries[oldCapacity];
					int newHash = obj.hashCode() * -1640531527;
					int newIdx = (newHash ^ (newHash >>> 16)) & tableSize;

					while (newEntries[newIdx] != null) {
						newIdx = (newIdx + 1) & tableSize;
					}
					newEntries[newIdx] = obj;
					--newSize;
				}
			}

			mask = tableSize;
			threshold = (int) ((float) newCapacity * 0.75F);
			table = newEntries;
		}
	}

	public void recordPosition(int x, int y) {
		if (x < 0) {
			throw new IllegalArgumentException("Layout positions must be non-negative");
		}
		if (y < 0) {
			throw new IllegalArgumentException("Pixel distance must be non-negative");
		}

		// Each pair goes at index 2*threshold, and the array starts with 4 slots; for example, the
		// third pair finds length 4 and grows it to threshold*4 = 8.
		int index = threshold * 2;
		int[] arr = (int[]) table;

		if (arr == null) {
			arr = new int[4];
			table = arr;
			Arrays.fill(arr, -1);
		} else if (index >= arr.length) {
			int[] newArr = new int[threshold * 4];
			System.arraycopy(arr, 0, newArr, 0, arr.length);
			table = newArr;
			arr = newArr;
		}

		arr[index] = x;
		arr[index + 1] = y;
		threshold++;
	}

	public void applyOffset() {
		View view = (View) table;
		// Moves the view so its top becomes mask plus threshold and its left becomes size; top 30,
		// mask 10 and threshold 5 give dx = 5 - 20 = -15, so the top ends at 15.
		int dx = threshold - (view.getTop() - mask);
		// Reading the map makes sure TransitionNames is initialized.
		WeakHashMap<?, ?> map = TransitionNames.names;
		view.offsetTopAndBottom(dx);
		int dy = 0 - (view.getLeft() - size);
		view.offsetLeftAndRight(dy);
	}

	public void prefetch(RecyclerView recyclerView, boolean isLeaf) {
		// threshold counts collected pairs, so zeroing it and filling the array with -1 clears the
		// last run before the layout manager receives this object.
		threshold = 0;

		// Reset the prefetch array
		int[] prefetchData = (int[]) table;
		if (prefetchData != null) {
			Arrays.fill(prefetchData, -1);
		}

		ItemLayoutManager layoutManager = recyclerView.m;
		if (recyclerView.l == null || layoutManager == null || !layoutManager.itemPrefetchEnabled) {
			return;
		}

		// Nested views collect their initial positions, others the adjacent ones
		if (isLeaf) {
			if (!recyclerView.d.hasPendingUpdates()) {
				layoutManager.collectInitialPrefetchPositions(recyclerView.l.getItemCount(), this);
			}
		} else {
			if (!recyclerView.N()) {
				layoutManager.collectAdjacentPrefetchPositions(mask, size, recyclerView.T0, this);
			}
		}

		// Remember the largest number of positions seen so far
		if (threshold > layoutManager.prefetchMaxCountObserved) {
			// A new maximum is stored with the kind of collection that produced it, and then
			// updateViewCacheSize is called.
			layoutManager.prefetchMaxCountObserved = threshold;
			layoutManager.prefetchMaxObservedInInitial = isLeaf;
			recyclerView.b.updateViewCacheSize();
		}
	}


	public int size;
	public Object table;
	public int mask;
	public int threshold;
	public int getPosition(int i) {
		// In the SlotTable role, size and threshold are base offsets; size 8 makes getPosition(2)
		// read intSlots[10].
		return ((SlotTable)table).intSlots[this.size + i];
	}

	public Object getItem(int i) {
		return ((SlotTable)table).objectSlots[threshold + i];
	}

	/**
	 * Removes the entry at startPos by shifting later entries of the same probe run back into the
	 * gap, so lookups never stop early at an empty slot; tableSize is the mask.
	 */
	public void removeEntry(int startPos, int tableSize, Object[] entries) {
		size--;

		while (true) {
			int next = startPos + 1;
			while (true) {
				next &= tableSize;
				Object entry = entries[next];
				if (entry == null) {
					entries[startPos] = null;
					return;
				}

				int hash = entry.hashCode() * -1640531527;
				int h = (hash ^ (hash >>> 16)) & tableSize;
				// Move the entry into the gap when its home slot lies outside (startPos, next]
				if (startPos <= next ? (startPos >= h || h > next) : (startPos >= h && h > next)) {
					entries[startPos] = entry;
					startPos = next;
					break;
				}
				next++;
			}
		}
	}
}
