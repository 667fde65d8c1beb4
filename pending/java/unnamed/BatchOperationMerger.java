/*
 * Reorders adapter update operations so that moves come after the adds, removes and updates that
 * follow them. Positions are rewritten so the list keeps the same overall effect. mergeOperations
 * repeatedly takes one move and the non-move directly behind it, swaps them and adjusts both.
 * Removes and updates may be split into parts, and emptied operations are dropped. A move holds
 * its source in positionStart and its target in itemCount. The callback is cast to
 * AdapterUpdateHelper, which creates new operations and takes dropped ones back into its pool
 * unless recycling is disabled.
 */
package unnamed;

import java.util.List;

public class BatchOperationMerger {
    public final Callback callback;

    public BatchOperationMerger(Callback callback) {
        this.callback = callback;
    }

    // Command values: 1 add, 2 remove, 4 update, 8 move. Each pass swaps the last move that is
    // followed by another command with that command, until no such move is left.
    public void mergeOperations(List<AdapterUpdateHelper.Operation> operations) {
        while (true) {
            // The scan runs from the end, so the first move it meets after a non-move is the last
            // move with a non-move behind it. Nothing between that move and the non-move is a
            // move, so the entry at moveIndex+1 is never a move.
            int moveIndex = operations.size() - 1;
            boolean foundNonMove = false;
            while (moveIndex >= 0) {
                if (operations.get(moveIndex).cmd != 8) {
                    foundNonMove = true;
                } else if (foundNonMove) {
                    break;
                }
                moveIndex--;
            }

            // -1 means every move already sits after all non-moves.
            if (moveIndex == -1) {
                return;
            }

            int nextIndex = moveIndex + 1;
            AdapterUpdateHelper.Operation move = operations.get(moveIndex);
            AdapterUpdateHelper.Operation next = operations.get(nextIndex);
            int cmd = next.cmd;
            // For an add, offset maps its position back to before the move: -1 when the target is
            // before it, +1 when the source is before it. Example: move 2→5, then add 3 at 3. The
            // add becomes add 3 at 4, and the move becomes 2→8, because 3 ≤ 5 widens the target by
            // 3.
            if (cmd == 1) {
                int offset = 0;
                if (move.itemCount < next.positionStart) {
                    offset = -1;
                }
                if (move.positionStart < next.positionStart) {
                    offset++;
                }
                if (next.positionStart <= move.positionStart) {
                    move.positionStart += next.itemCount;
                }
                if (next.positionStart <= move.itemCount) {
                    move.itemCount += next.itemCount;
                }
                next.positionStart += offset;
                operations.set(moveIndex, next);
                operations.set(nextIndex, move);
            } else if (cmd == 2) {
                boolean moveIsBackwards;
                boolean reverted = false;
                // reverted is set when the remove starts at the move's lower end and spans exactly
                // the distance between source and target. The lower end is the source for a
                // forward move and one past the target for a backward move. In that case the move
                // is discarded once the remove has been adjusted.
                if (move.positionStart < move.itemCount) {
                    moveIsBackwards = false;
                    if (next.positionStart == move.positionStart
                            && next.itemCount == move.itemCount - move.positionStart) {
                        reverted = true;
                    }
                } else {
                    moveIsBackwards = true;
                    if (next.positionStart == move.itemCount + 1
                            && next.itemCount == move.positionStart - move.itemCount) {
                        reverted = true;
                    }
                }

                // A remove after the target shifts back by one. If the target lies inside the
                // remove, the moved item itself is removed: the remove shrinks by one, the move
                // becomes a one-item remove at its source, and the loop scans again.
                if (move.itemCount < next.positionStart) {
                    next.positionStart--;
                } else if (move.itemCount < next.positionStart + next.itemCount) {
                    next.itemCount--;
                    move.cmd = 2;
                    move.itemCount = 1;
                    if (next.itemCount == 0) {
                        operations.remove(nextIndex);
                        AdapterUpdateHelper helper = (AdapterUpdateHelper) callback;
                        if (!helper.recyclingDisabled) {
                            next.payload = null;
                            helper.operationPool.release(next);
                        }
                    }
                    continue;
                }

                AdapterUpdateHelper.Operation extracted;
                // If the source lies inside the remove, the remove is split there, and extracted
                // takes the items after the source. Example: move 3→8, then remove 4 at 1. This
                // gives remove 2 at 1 and an extracted remove 2 at 4. The move then becomes 1→4,
                // giving the order: extracted, remove, move.
                if (move.positionStart <= next.positionStart) {
                    next.positionStart++;
                    extracted = null;
                } else {
                    int removeEnd = next.positionStart + next.itemCount;
                    if (move.positionStart < removeEnd) {
                        int remaining = removeEnd - move.positionStart;
                        extracted = ((AdapterUpdateHelper) callback).obtainOperation(2, move.positionStart + 1, remaining, null);
                        next.itemCount = move.positionStart - next.positionStart;
                    } else {
                        extracted = null;
                    }
                }

                if (reverted) {
                    operations.set(moveIndex, next);
                    operations.remove(nextIndex);
                    AdapterUpdateHelper helper = (AdapterUpdateHelper) callback;
                    if (!helper.recyclingDisabled) {
                        move.payload = null;
                        helper.operationPool.release(move);
                    }
                    continue;
                }

                // Backward moves compare with > and forward moves with >=, so a bound equal to a
                // removal start shifts only for forward moves.
                if (moveIsBackwards) {
                    if (extracted != null) {
                        if (move.positionStart > extracted.positionStart) {
                            move.positionStart -= extracted.itemCount;
                        }
                        if (move.itemCount > extracted.positionStart) {
                            move.itemCount -= extracted.itemCount;
                        }
                    }
                    if (move.positionStart > next.positionStart) {
                        move.positionStart -= next.itemCount;
                    }
                    if (move.itemCount > next.positionStart) {
                        move.itemCount -= next.itemCount;
                    }
                } else {
                    if (extracted != null) {
                        if (move.positionStart >= extracted.positionStart) {
                            move.positionStart -= extracted.itemCount;
                        }
                        if (move.itemCount >= extracted.positionStart) {
                            move.itemCount -= extracted.itemCount;
                        }
                    }
                    if (move.positionStart >= next.positionStart) {
                        move.positionStart -= next.itemCount;
                    }
                    if (move.itemCount >= next.positionStart) {
                        move.itemCount -= next.itemCount;
                    }
                }

                operations.set(moveIndex, next);
                // A move whose source equals its target has no effect and is dropped.
                if (move.positionStart != move.itemCount) {
                    operations.set(nextIndex, move);
                } else {
                    operations.remove(nextIndex);
                }
                if (extracted != null) {
                    // extracted is inserted at moveIndex, ahead of the shortened remove.
                    operations.add(moveIndex, extracted);
                }
            } else if (cmd == 4) {
                AdapterUpdateHelper.Operation before;
                // For an update, positions map back as for a remove. If the target lies inside the
                // range, the moved item's update is split off as a one-item update at the source,
                // with the same payload.
                if (move.itemCount < next.positionStart) {
                    next.positionStart--;
                    before = null;
                } else if (move.itemCount < next.positionStart + next.itemCount) {
                    next.itemCount--;
                    before = ((AdapterUpdateHelper) callback).obtainOperation(4, move.positionStart, 1, next.payload);
                } else {
                    before = null;
                }

                AdapterUpdateHelper.Operation after;
                // If the source lies inside the range, the updated items after it become a
                // separate update starting at source+1.
                if (move.positionStart <= next.positionStart) {
                    next.positionStart++;
                    after = null;
                } else {
                    int updateEnd = next.positionStart + next.itemCount;
                    if (move.positionStart < updateEnd) {
                        int remaining = updateEnd - move.positionStart;
                        after = ((AdapterUpdateHelper) callback).obtainOperation(4, move.positionStart + 1, remaining, next.payload);
                        next.itemCount -= remaining;
                    } else {
                        after = null;
                    }
                }

                // The move is placed behind the update. An update left with no items is removed
                // and returned to the pool.
                operations.set(nextIndex, move);
                if (next.itemCount > 0) {
                    operations.set(moveIndex, next);
                } else {
                    operations.remove(moveIndex);
                    AdapterUpdateHelper helper = (AdapterUpdateHelper) callback;
                    if (!helper.recyclingDisabled) {
                        next.payload = null;
                        helper.operationPool.release(next);
                    }
                }
                if (before != null) {
                    operations.add(moveIndex, before);
                }
                // after is inserted at moveIndex last, so the order becomes after, before, then
                // the remaining update if any, then the move.
                if (after != null) {
                    operations.add(moveIndex, after);
                }
            }
        }
    }

    interface Callback {
    }
}
