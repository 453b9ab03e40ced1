/*
 * Turns a content, document or file Uri into a readable filesystem path by branching on document
 * authority and scheme, and also holds small helpers for composable dialogs, layout geometry,
 * packed numbers, translation results and AES key work. Path lookup runs getRealPathFromUri, then
 * getPathFromUri, then isInsideDirectory for download names. Geometry helpers share one packing:
 * two 32-bit values in a long, the first in the high half and the second in the low half.
 * buildAesKey turns hex parts into a key with shiftBytes and xorBytes, and decrypt uses that key
 * on IV-prefixed data. The composable functions register themselves for restart through the scope
 * returned by endRestartGroup.
 */
package media.path;

import app.binding.NodeLookup;
import app.binding.TranslationCompat;
import app.callbacks.AppUtils;
import app.callbacks.CompositeKeyUpdater;
import app.continuation.BoundsProvider;
import app.delegate.DelegatableNode;
import app.delegate.DelegatingNode;
import app.delegate.LayoutNode;
import app.delegate.NodeChainUtils;
import app.delegate.NodeCoordinator;
import app.delegate.NodeFactory;
import app.delegate.NodeUpdater;
import app.delegate.NodeUpdaters;
import app.delegate.TailNode;
import app.util.checks.ThrowHelpers;

import agc.AesKeyParams;
import agc.HexUtil;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

import chain.NodeChain;

import checks.Checks;

import collections.CollectionsUtils;
import collections.EmptyList;

import composables.ComposableBlock;
import composables.DialogRestartLambda;

import coroutines.ContinuationHandle;

import dialog.DialogContentView;
import dialog.DialogDisposeEffect;
import dialog.DialogIdFactory;
import dialog.DialogMeasurePolicy;
import dialog.DialogOptions;
import dialog.DialogWindowWrapper;

import dialogui.ContentLambda;
import dialogui.DialogLayouts;
import dialogui.DialogUpdateAction;

import filepicker.ui.actions.ShowDialogRestart;

import functions.SaveFunction;
import functions.TwoArgFunction;
import functions.ZeroArgFunction;

import geometry.Bounds;

import lambdas.DispatchLambda;

import lang.UnitValue;

import layout.LayoutCoords;

import lists.ListHelpers;

import modifier.ModifierChain;
import modifier.ModifierMaterializer;
import modifier.Node;

import platform.AndroidLocals;
import platform.CompositionLocals;
import platform.SemanticsEntry;

import preconditions.Preconditions;

import runtime.Composer;
import runtime.LocalMap;
import runtime.ParentContext;
import runtime.RecomposeScope;
import runtime.RestartAction;
import runtime.SideEffects;
import runtime.SlotSentinel;
import runtime.SlotValues;
import runtime.StateHolder;

import scroll.ScrollableParent;

import semantics.ActionEntry;
import semantics.PropertyKey;
import semantics.SemanticsActionKeys;
import semantics.SemanticsInfo;

import strings.StringHelpers;

import suspension.SuspendMarker;

import text.RangeDefaults;
import text.TextValue;

import unit.Density;
import unit.Direction;

import vectors.MutableVector;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class UriUtils {

    /**
     * Static slot of type UriUtilsImpl; no code in this class assigns or reads it.
     */
    public static UriUtilsImpl instance;

    /**
     * Abstract text-field hooks whose behaviour lies wholly in subclasses; this class calls none
     * of them.
     */
    public abstract TransformationMethod applyTransformation(TransformationMethod transformationMethod);

    public abstract boolean isEditable();

    public abstract void setEditable(boolean enabled);

    public abstract void setSelectAllOnFocus(boolean enabled);

    /**
     * Shows dialog content through DialogLayouts.content and registers a restart action that
     * repeats this call with the same arguments.
     */
    public static final void ShowDialog(int changed, ZeroArgFunction onDismissRequest, Composer composer, ComposableBlock content, DialogOptions state, ModifierChain modifier) {
        Checks.checkNotNullParameter(onDismissRequest, "onDismissRequest");
        composer.startRestartGroup(1557936133);
        // Each argument gets its own bit slot in dirty, 4 or 2 for modifier and 32 or 16 for
        // onDismissRequest, and the caller's bits in changed are merged in; 0x180 marks the
        // remaining slot.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changedInstance(onDismissRequest) ? 32 : 16) | 0x180;
        DialogOptions options;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // When the body runs, a fresh DialogOptions is built, so the state argument is only
            // used on the skip path.
            options = new DialogOptions();
            // Repacks dirty so each slot lines up with the argument order DialogLayouts.content
            // expects.
            DialogLayouts.content(dirty >> 3 & 0xe | dirty << 3 & 0x70 | 0xd80, onDismissRequest, composer, content, options, modifier);
        } else {
            composer.skipToGroupEnd();
            // On a skipped recomposition nothing is rebuilt, and the options passed to the restart
            // action are the ones the caller handed in.
            options = state;
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart action holds the original changed bits, not dirty, so the next pass
            // recomputes change detection itself.
            scope.updateBlock = new ShowDialogRestart(modifier, onDismissRequest, options, content, changed);
        }
    }

    /**
     * Builds a DialogWindowWrapper tied to the current view, density and layout direction, then
     * keeps it in step with the arguments through remembered effects.
     */
    public static final void DialogWindow(ZeroArgFunction onDismissRequest, DialogOptions properties, ComposableBlock content, Composer composer, int changed) {
        composer.startRestartGroup(-2032877254);
        int dirty;
        // A slot is computed here only if the caller left it empty. For example, changed = 0 with
        // a new onDismissRequest sets 4, and an unchanged one sets 2.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onDismissRequest) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(properties) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // Runs the body unless the low bit and the three slots show that nothing changed.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            View view = (View) composer.consume(AndroidLocals.localView);
            Density density = (Density) composer.consume(CompositionLocals.localDensity);
            Direction layoutDirection = (Direction) composer.consume(CompositionLocals.localLayoutDirection);
            ParentContext parentContext = SideEffects.rememberCompositionContext(composer);
            StateHolder currentContent = SideEffects.rememberUpdatedState(content, composer);
            // The dialog id is remembered through saveable state, so the same UUID comes back
            // across recreation.
            UUID dialogId = (UUID) AppUtils.rememberSaveableState(new Object[0], null, DialogIdFactory.INSTANCE, composer, 3072, 6);
            // Uses | rather than || so that changed() is called for both view and density and each
            // keeps its slot in the composer.
            boolean invalid = composer.changed(view) | composer.changed(density);
            Object remembered = composer.rememberedValue();
            SlotSentinel empty = SlotValues.EMPTY;
            // The wrapper is rebuilt on first composition or when view or density changes; layout
            // direction alone does not rebuild it and is handled by the update action below.
            if (invalid || remembered == empty) {
                DialogWindowWrapper created = new DialogWindowWrapper(onDismissRequest, properties, view, layoutDirection, density, dialogId);
                remembered = created;
                // The content lambda reads currentContent, an updated-state holder, so a new
                // content block reaches the existing wrapper without rebuilding it.
                ContentLambda contentLambda = new ContentLambda(currentContent, 1);
                ComposableBlock block = new ComposableBlock(488261145, true, contentLambda);
                DialogContentView dialogLayout = created.dialogLayout;
                dialogLayout.setParentCompositionContext(parentContext);
                dialogLayout.content.setValue(block);
                dialogLayout.hasContent = true;
                // Parent context and content must be set before ensureComposition, because the
                // dialog layout composes with them.
                dialogLayout.ensureComposition();
                composer.updateRememberedValue(remembered);
            }
            DialogWindowWrapper wrapper = (DialogWindowWrapper) remembered;
            boolean wrapperChanged = composer.changedInstance(wrapper);
            Object disposeEffect = composer.rememberedValue();
            // The dispose effect is keyed on the wrapper instance, so replacing the wrapper
            // disposes the old one.
            if (wrapperChanged || disposeEffect == empty) {
                disposeEffect = new DialogDisposeEffect(wrapper, 0);
                composer.updateRememberedValue(disposeEffect);
            }
            SideEffects.disposableEffect(wrapper, (SaveFunction) disposeEffect, composer);
            // (dirty & 0xe) == 4 means onDismissRequest was flagged as changed and (dirty & 0x70)
            // == 32 means properties was, so either one, a new wrapper or a new layout direction
            // replaces the update action.
            boolean updateNeeded = composer.changedInstance(wrapper) | (dirty & 0xe) == 4 | (dirty & 0x70) == 32 | composer.changed(layoutDirection);
            Object updateEffect = composer.rememberedValue();
            if (updateNeeded || updateEffect == empty) {
                updateEffect = new DialogUpdateAction(wrapper, onDismissRequest, properties, layoutDirection, 2);
                composer.updateRememberedValue(updateEffect);
            }
            // The update action runs as a side effect after every successful composition, pushing
            // the current callback, properties and direction into the wrapper.
            SideEffects.sideEffect((ZeroArgFunction) updateEffect, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DialogRestartLambda(onDismissRequest, properties, content, changed);
        }
    }

    /**
     * Packs two non-negative ints into one long with start in the high 32 bits and end in the low
     * 32 bits.
     */
    public static final long packRange(int start, int end) {
        if (start < 0 || end < 0) {
            Preconditions.throwIllegalArgument("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        // Masking end with 0xffffffffL stops sign extension from touching the high half; start = 3
        // and end = 5 give 0x0000000300000005.
        long packed = end & 0xffffffffL | (long) start << 32;
        int zero = RangeDefaults.zero;
        return packed;
    }

    /**
     * Derives an AES key from three hex parts and a salt by mixing the parts into a password and
     * running it through the PBE factory named by bean.algorithm.
     */
    public static SecretKeySpec buildAesKey(AesKeyParams bean) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // All three parts must be non-empty, the same length and exactly keyLength * 2 characters
        // long, the salt and algorithm non-empty, and iterationCount not negative; otherwise
        // IllegalArgumentException is thrown.
        if (!TextUtils.isEmpty(bean.firstPart) && !TextUtils.isEmpty(bean.secondPart) && !TextUtils.isEmpty(bean.thirdPart) && !TextUtils.isEmpty(bean.salt) && bean.firstPart.length() == bean.secondPart.length() && bean.secondPart.length() == bean.thirdPart.length() && bean.thirdPart.length() == bean.keyLength * 2 && bean.iterationCount >= 0 && !TextUtils.isEmpty(bean.algorithm)) {
            Log.d("AGC_Keys", "build aes key, iterationCount:" + bean.iterationCount);
            String str = bean.firstPart;
            byte[] firstBytes = HexUtil.decode(str);
            byte[] secondBytes = HexUtil.decode(bean.secondPart);
            byte[] thirdBytes = HexUtil.decode(bean.thirdPart);
            // The three parts are shifted and XOR-ed together to form the PBE password.
            shiftBytes(firstBytes, -4);
            byte[] mixedBytes = xorBytes(firstBytes, secondBytes);
            shiftBytes(mixedBytes, 6);
            byte[] combinedBytes = xorBytes(mixedBytes, thirdBytes);
            String password = HexUtil.encode(combinedBytes);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(bean.algorithm);
            int iterationCount = bean.iterationCount;
            int keyLength = bean.keyLength;
            // PBEKeySpec takes its length in bits, hence keyLength * 8; keyLength = 16 asks for a
            // 128-bit key.
            Key generatedKey = secretKeyFactory.generateSecret(new PBEKeySpec(password.toCharArray(), HexUtil.decode(bean.salt), iterationCount, keyLength * 8));
            Log.d("AGC_Keys", "build aes key end");
            // Only the encoded bytes of the derived secret are kept, re-labelled as an AES key.
            return new SecretKeySpec(generatedKey.getEncoded(), "AES");
        }
        throw new IllegalArgumentException("invalid data for generating the key.");
    }

    /**
     * Shifts every byte in place: a negative index shifts left by its magnitude and zero or a
     * positive index shifts right, with the result cut back to a byte.
     */
    public static void shiftBytes(byte[] oldBytes, int index) {
        for (int i = 0; i < oldBytes.length; i++) {
            if (index < 0) {
                // Bits pushed past the top are lost. For byte 0x81 with index -4, -127 << 4 is
                // -2032, which casts to 0x10.
                oldBytes[i] = (byte) (oldBytes[i] << (-index));
            } else {
                // The right shift is signed on the widened byte, so 0x81 with index 6 gives -127
                // >> 6 = -2, stored as 0xFE.
                oldBytes[i] = (byte) (oldBytes[i] >> index);
            }
        }
    }

    /**
     * Decrypts AES/CBC/PKCS5 data laid out as one leading byte, a 16-byte IV and the ciphertext;
     * encoded needs at least 17 bytes, and the leading byte is not read.
     */
    public static byte[] decrypt(SecretKeySpec secret, byte[] encoded) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (secret == null) {
            throw new NullPointerException("key or cipherText must not be null.");
        }
        // One leading byte, then a 16-byte IV, then the ciphertext.
        byte[] iv = Arrays.copyOfRange(encoded, 1, 17);
        // Offset is 17 and the length passed is encoded.length - 17. For 49 input bytes, bytes 17
        // to 48 (32 bytes) are decrypted.
        int offset = iv.length + 1;
        int remaining = encoded.length - iv.length;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, secret, new IvParameterSpec(iv));
        return cipher.doFinal(encoded, offset, remaining - 1);
    }

    /**
     * Returns a new array with each byte the XOR of the two inputs; unequal lengths throw, and
     * neither input is changed.
     */
    public static byte[] xorBytes(byte[] first, byte[] second) {
        if (first.length != second.length) {
            throw new IllegalArgumentException("left and right must be the same length.");
        }
        byte[] result = new byte[first.length];
        for (int i = 0; i < first.length; i++) {
            // For example 0x0F ^ 0xF0 gives 0xFF; the & 255 does not alter the byte once it is
            // cast.
            result[i] = (byte) ((first[i] ^ second[i]) & 255);
        }
        return result;
    }

    /**
     * Emits one reusable layout node using DialogMeasurePolicy, applies the local map, key hash
     * and modifier to it, then composes content inside it.
     */
    public static final void ShowScaffold(ModifierChain modifier, TwoArgFunction content, Composer composer, int changed) {
        composer.startRestartGroup(-1177876616);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // Skips when neither the modifier slot nor the content slot is marked changed and the low
        // bit is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            DialogMeasurePolicy measurePolicy = DialogMeasurePolicy.INSTANCE;
            int keyHash = composer.compoundKeyHash;
            LocalMap localMap = composer.currentLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composer, modifier);
            NodeFactory factory = NodeUpdaters.factory;
            // This reduces to ((dirty >> 3 & 0xe) << 6) | 6, which moves content's slot into the
            // first position. A changed content sets 32 in dirty, which arrives at content as 4.
            int contentFlags = (dirty << 3 & 0x70 | (dirty >> 3 & 0xe | 0x180)) << 6 & 0x380 | 6;
            composer.startReusableNode();
            // A new node is created only while inserting; otherwise the existing node at this
            // position is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            SideEffects.update(NodeUpdaters.setMeasurePolicy, measurePolicy, composer);
            SideEffects.update(NodeUpdaters.setLocalMap, localMap, composer);
            NodeUpdater setKeyHash = NodeUpdaters.setCompositeKeyHash;
            // The key hash is pushed to the node only on insertion or when the remembered value
            // differs from the current hash.
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                CompositeKeyUpdater.apply(keyHash, composer, keyHash, setKeyHash);
            }
            SideEffects.update(NodeUpdaters.setModifier, materialized, composer);
            content.invoke(composer, contentFlags >> 6 & 0xe);
            // Closes the node opened by startReusableNode; content must be invoked before this so
            // its children land inside the node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartAction(modifier, content, changed, 2);
        }
    }

    /**
     * Returns the bounds of coordinates inside its parent's space, or for a root a box from (0, 0)
     * to its size.
     */
    public static final Bounds getBoundsInWindow(LayoutCoords coordinates) {
        LayoutCoords parent = coordinates.getParentCoordinates();
        if (parent != null) {
            return parent.localBoundingBoxOf(coordinates, true);
        }
        // Size is packed with width in the high 32 bits and height in the low 32 bits.
        return new Bounds(0.0f, 0.0f, (int) (coordinates.getSize() >> 32), (int) (coordinates.getSize() & 4294967295L));
    }

    /**
     * Computes the window-space box of the part of coordinator that lies within the root's size,
     * or Bounds.ZERO if nothing is left.
     */
    public static final Bounds getClippedBounds(NodeCoordinator coordinator) {
        LayoutCoords root = getRootNode(coordinator);
        float width = (int) (root.getSize() >> 32);
        float height = (int) (root.getSize() & 4294967295L);
        Bounds bounds = root.localBoundingBoxOf(coordinator, true);
        // Each edge is clamped to the root's range on its axis. With width 40, left -10 becomes 0
        // and right 50 becomes 40.
        float left = bounds.left;
        if (left < 0.0f) {
            left = 0.0f;
        }
        if (left > width) {
            left = width;
        }
        float top = bounds.top;
        if (top < 0.0f) {
            top = 0.0f;
        }
        if (top > height) {
            top = height;
        }
        float right = bounds.right;
        if (right < 0.0f) {
            right = 0.0f;
        }
        if (right > width) {
            right = width;
        }
        float bottom = bounds.bottom;
        if (bottom < 0.0f) {
            bottom = 0.0f;
        }
        if (bottom > height) {
            bottom = height;
        }
        // A box clamped to zero width or height (for example one lying wholly off to the right)
        // returns ZERO before any window mapping.
        if (left == right || top == bottom) {
            return Bounds.ZERO;
        }
        // Each corner is packed as raw float bits, x high and y low, before localToWindow maps it.
        long topLeft = root.localToWindow((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 4294967295L);
        long topRight = root.localToWindow((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(top) & 4294967295L);
        long bottomRight = root.localToWindow((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(bottom) & 4294967295L);
        long bottomLeft = root.localToWindow((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(bottom) & 4294967295L);
        float x1 = Float.intBitsToFloat((int) (topLeft >> 32));
        float x2 = Float.intBitsToFloat((int) (topRight >> 32));
        float x3 = Float.intBitsToFloat((int) (bottomLeft >> 32));
        float x4 = Float.intBitsToFloat((int) (bottomRight >> 32));
        // Taking min and max over all four mapped corners gives an axis-aligned box that still
        // covers the area if the mapping rotates or flips it.
        float minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
        float maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
        float y1 = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        float y2 = Float.intBitsToFloat((int) (topRight & 4294967295L));
        float y3 = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        float y4 = Float.intBitsToFloat((int) (bottomRight & 4294967295L));
        return new Bounds(minX, Math.min(y1, Math.min(y2, Math.min(y3, y4))), maxX, Math.max(y1, Math.max(y2, Math.max(y3, y4))));
    }

    /**
     * Finds the nearest ancestor modifier node that is a ScrollableParent and asks it to bring
     * this node into view, returning the suspend marker if that call suspends and UnitValue
     * otherwise.
     */
    public static final Object bringIntoView(DelegatableNode delegatableNode, BoundsProvider boundsProvider, ContinuationHandle continuation) {
        Node self = (Node) delegatableNode;
        boolean attached = self.node.isAttached;
        UnitValue unit = UnitValue.INSTANCE;
        // A detached node returns at once with nothing requested.
        if (!attached) {
            return unit;
        }
        if (!attached) {
            ThrowHelpers.throwIllegalState("visitAncestors called on an unattached node");
        }
        // The search starts at this node's parent within its own layout node, then moves to
        // ancestor layout nodes.
        Node current = self.node.parent;
        LayoutNode layoutNode = NodeChainUtils.requireLayoutNode(delegatableNode);
        Node candidate;
        // Walk up through the ancestors until a ScrollableParent node is found.
        search:
        while (true) {
            candidate = null;
            // The loop ends with candidate null once no layout node is left, which gives the unit
            // result below.
            if (layoutNode == null) {
                break;
            }
            // The head's aggregate set lets a whole layout node be skipped when no node in it
            // carries the 0x80000 kind bit.
            if ((((Node) layoutNode.nodes.head).aggregateChildKindSet & 0x80000) != 0) {
                for (; current != null; current = current.parent) {
                    if ((current.kindSet & 0x80000) != 0) {
                        candidate = current;
                        MutableVector stack = null;
                        while (candidate != null) {
                            // Leaving through the labelled break is the only way candidate stays
                            // non-null after the loop.
                            if (candidate instanceof ScrollableParent) {
                                break search;
                            }
                            // A delegating node is searched through its delegate chain as well;
                            // only delegates carrying the same kind bit count.
                            if ((candidate.kindSet & 0x80000) != 0 && candidate instanceof DelegatingNode) {
                                Node delegate = ((DelegatingNode) candidate).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x80000) != 0) {
                                        // The first match replaces candidate directly; from the
                                        // second on, the earlier candidate and each later match go
                                        // onto a stack.
                                        if (++count == 1) {
                                            candidate = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Node[16]);
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate);
                                                candidate = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // With exactly one match the loop tests that delegate straight
                                // away; otherwise the next candidate comes from the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = NodeChainUtils.pop(stack);
                        }
                    }
                }
            }
            layoutNode = layoutNode.getParent();
            if (layoutNode != null) {
                NodeChain chain = layoutNode.nodes;
                if (chain != null) {
                    // In the parent layout node the scan restarts from the tail of its node chain
                    // and works back toward the head.
                    current = (TailNode) chain.tail;
                    continue;
                }
            }
            current = null;
        }
        ScrollableParent scrollableParent = (ScrollableParent) candidate;
        if (scrollableParent == null) {
            return unit;
        }
        NodeCoordinator coordinator = NodeChainUtils.requireCoordinator(delegatableNode);
        Object result = scrollableParent.bringChildIntoView(coordinator, new DispatchLambda(10, boundsProvider, coordinator), continuation);
        // Any result other than the suspend marker is folded into UnitValue.
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : unit;
    }

    /**
     * Applies each translated text in the response to the semantics node with the same id by
     * calling that node's text-substitution action.
     */
    public static void applyTranslations(NodeLookup autofillTree, LongSparseArray translationResponse) {
        for (int i = 0; i < translationResponse.size(); i++) {
            // The sparse-array key serves as the semantics id and is cast to int for the lookup
            // below.
            long key = translationResponse.keyAt(i);
            ViewTranslationResponse viewTranslationResponse = (ViewTranslationResponse) translationResponse.get(key);
            if (viewTranslationResponse != null) {
                TranslationResponseValue translationValue = TranslationCompat.getTextValue(viewTranslationResponse);
                if (translationValue != null) {
                    CharSequence text = translationValue.getText();
                    if (text != null) {
                        // At every step a null value, whether response, text value, text, entry,
                        // node, action entry or action, skips only that key.
                        SemanticsEntry entry = (SemanticsEntry) autofillTree.getNodes().get((int) key);
                        if (entry != null) {
                            SemanticsInfo semanticsNode = entry.semanticsNode;
                            if (semanticsNode != null) {
                                PropertyKey actionKey = SemanticsActionKeys.textSubstitution;
                                ActionEntry actionEntry = (ActionEntry) semanticsNode.config.props.get(actionKey);
                                if (actionEntry != null) {
                                    SaveFunction action = (SaveFunction) actionEntry.action;
                                    if (action != null) {
                                        // The action receives the text as a plain String inside a
                                        // new TextValue, so any styling on the CharSequence is
                                        // dropped.
                                        action.invoke(new TextValue(text.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Climbs to the topmost parent coordinates, then, if that is a NodeCoordinator, follows
     * wrappedBy to the outermost wrapper.
     */
    public static final LayoutCoords getRootNode(LayoutCoords coordinates) {
        LayoutCoords parent = coordinates.getParentCoordinates();
        while (parent != null) {
            coordinates = parent;
            parent = coordinates.getParentCoordinates();
        }
        NodeCoordinator coordinator = coordinates instanceof NodeCoordinator ? (NodeCoordinator) coordinates : null;
        if (coordinator == null) {
            return coordinates;
        }
        // Coordinates that are not a NodeCoordinator are returned as they are, without this second
        // climb.
        NodeCoordinator wrapper = coordinator.wrappedBy;
        while (wrapper != null) {
            coordinator = wrapper;
            wrapper = wrapper.wrappedBy;
        }
        return coordinator;
    }

    /**
     * Halves both floats packed in a long, x in the high 32 bits and y in the low. Offset (10.0,
     * 4.0) becomes (5.0, 2.0).
     */
    public static final long halveOffset(long offset) {
        return ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (offset >> 32)) / 2.0f) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (offset & 4294967295L)) / 2.0f) & 4294967295L);
    }

    /**
     * Null-safe front for getPathFromUri: IllegalArgumentException and SecurityException become
     * null, and any other exception propagates.
     */
    public static String getRealPathFromUri(Context context, Uri fileUri) {
        String path;
        Checks.checkNotNullParameter(fileUri, "fileUri");
        try {
            path = getPathFromUri(context, fileUri);
        } catch (IllegalArgumentException e) {
            // The message is built and passed only to a not-null check; nothing is logged or
            // rethrown.
            Checks.checkNotNullParameter("IllegalArgumentException: " + e.getMessage() + ", cannot get real path from URI: " + fileUri, "message");
            path = null;
        } catch (SecurityException e) {
            Checks.checkNotNullParameter("SecurityException: " + e.getMessage() + ", cannot get real path from URI: " + fileUri, "message");
            path = null;
        }
        return path;
    }

    /**
     * Picks a path source by document authority, then by Uri scheme; a non-null path is kept only
     * if that file can be read, otherwise the method falls back to c_2.e.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String result = null;
        String resolvedPath;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            Checks.checkNotNullParameter(uri, "<this>");
            // The empty list is the default for parts, so a document id with no non-empty segment
            // leaves segments empty.
            List parts = EmptyList.INSTANCE;
            // uriIndex is declared here and used only by the downloads branch to step through its
            // two content-Uri prefixes.
            int uriIndex = 0;
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                Checks.checkNotNull(documentId);
                Pattern pattern = Pattern.compile(":");
                Checks.checkNotNullExpressionValue(pattern, "compile(...)");
                Matcher matcher = pattern.matcher(documentId);
                List list;
                // Splits the document id on ":", giving one element when there is no colon.
                if (!matcher.find()) {
                    list = ListHelpers.listOf(documentId.toString());
                } else {
                    ArrayList pieces = new ArrayList<>(10);
                    int start = 0;
                    do {
                        pieces.add(documentId.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    pieces.add(documentId.subSequence(start, documentId.length()).toString());
                    list = pieces;
                }
                // Drop trailing empty segments.
                if (!list.isEmpty()) {
                    ListIterator iterator = list.listIterator(list.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // Keeps elements up to the last non-empty one; "a:b::" splits to a, b,
                            // empty, empty and keeps a and b.
                            parts = CollectionsUtils.take((Iterable) list, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] segments = (String[]) ((Collection) parts).toArray(new String[0]);
                // "primary:DCIM/a.jpg" gives the external storage directory plus "/DCIM/a.jpg";
                // with no second segment the result is that directory plus "/".
                if ("primary".equalsIgnoreCase(segments[0])) {
                    resolvedPath = segments.length > 1 ? Environment.getExternalStorageDirectory() + "/" + segments[1] : Environment.getExternalStorageDirectory() + "/";
                } else {
                    // Other volumes map to "storage/" plus the id with colons turned into slashes,
                    // so "1234-5678:Music/x.mp3" becomes "storage/1234-5678/Music/x.mp3".
                    resolvedPath = "storage/".concat(StringHelpers.replace(documentId, ":", "/"));
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String[] projection = {"_display_name"};
                Cursor cursor = null;
                String displayName = null;
                try {
                    // Asks the provider for the display name alone; the finally block closes the
                    // cursor even if the query or read throws.
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (displayName != null) {
                    File downloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
                    // A display name that resolves outside the Download directory, such as "../x",
                    // is dropped and the id-based lookup is used instead.
                    if (!isInsideDirectory(downloadDir, new File(downloadDir, displayName))) {
                        displayName = null;
                    }
                }
                if (displayName != null) {
                    resolvedPath = Environment.getExternalStorageDirectory() + "/Download/" + displayName;
                } else {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    Checks.checkNotNull(documentId);
                    boolean rawFileExists = false;
                    // A "raw:" id holds a direct path; if that file exists it becomes the result
                    // and the provider queries are skipped.
                    if (StringHelpers.startsWith(documentId, "raw:")) {
                        Pattern rawPattern = Pattern.compile("raw:");
                        Checks.checkNotNullExpressionValue(rawPattern, "compile(...)");
                        documentId = rawPattern.matcher(documentId).replaceFirst("");
                        Checks.checkNotNullExpressionValue(documentId, "replaceFirst(...)");
                        rawFileExists = new File(documentId).exists();
                    }
                    if (!rawFileExists) {
                        String[] contentUriPrefixes = {"content://downloads/public_downloads", "content://downloads/my_downloads"};
                        String queriedPath = null;
                        // Tries each of the two prefixes in order and stops at the first that
                        // returns a path; uriIndex only grows, so the loop runs at most twice.
                        while (queriedPath == null && uriIndex < 2) {
                            try {
                                Uri contentUri = Uri.parse(contentUriPrefixes[uriIndex]);
                                // A non-numeric id throws NumberFormatException here, which is
                                // swallowed, so that prefix counts as a miss.
                                Number number = Long.valueOf(documentId);
                                Checks.checkNotNullExpressionValue(number, "valueOf(...)");
                                Uri uriWithAppendedId = ContentUris.withAppendedId(contentUri, number.longValue());
                                Checks.checkNotNullExpressionValue(uriWithAppendedId, "withAppendedId(...)");
                                queriedPath = com.bumptech.glide.c_2.h(context, uriWithAppendedId, null, null);
                            } catch (NumberFormatException unused) {
                            }
                            if (queriedPath == null) {
                                uriIndex++;
                            }
                        }
                        // With both prefixes missing, the id is taken from the Uri path with a
                        // leading "/document/raw:" and then "raw:" stripped.
                        if (queriedPath == null) {
                            String rawPath = uri.getPath();
                            String withoutDocumentPrefix = rawPath != null ? StringHelpers.stripPrefix(rawPath, "^/document/raw:") : null;
                            documentId = withoutDocumentPrefix != null ? StringHelpers.stripPrefix(withoutDocumentPrefix, "^raw:") : null;
                        } else {
                            documentId = queriedPath;
                        }
                    }
                    // c_2.e is called only when every earlier attempt left documentId null.
                    resolvedPath = documentId == null ? com.bumptech.glide.c_2.e(context, uri) : documentId;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media ids are split the same way as external-storage ids; the first segment
                // picks the collection and the second is the row id.
                String documentId = DocumentsContract.getDocumentId(uri);
                Checks.checkNotNull(documentId);
                Pattern pattern = Pattern.compile(":");
                Checks.checkNotNullExpressionValue(pattern, "compile(...)");
                Matcher matcher = pattern.matcher(documentId);
                List list;
                if (!matcher.find()) {
                    list = ListHelpers.listOf(documentId.toString());
                } else {
                    ArrayList pieces = new ArrayList<>(10);
                    int start = 0;
                    do {
                        pieces.add(documentId.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    pieces.add(documentId.subSequence(start, documentId.length()).toString());
                    list = pieces;
                }
                // Drop trailing empty segments.
                if (!list.isEmpty()) {
                    ListIterator iterator = list.listIterator(list.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            parts = CollectionsUtils.take((Iterable) list, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] segments = (String[]) ((Collection) parts).toArray(new String[0]);
                String type = segments[0];
                int typeHash = type.hashCode();
                // The hash values only narrow the choice, and each branch confirms it with equals:
                // "image" picks Images, "video" picks Video, and any other type picks Audio.
                Uri contentUri = typeHash != 93166550 ? typeHash != 100313435 ? (typeHash == 112202875 && type.equals("video")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : type.equals("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : type.equals("audio") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Needs at least two segments, since segments[1] is the _id value bound to the
                // query.
                resolvedPath = com.bumptech.glide.c_2.h(context, contentUri, "_id=?", new String[]{segments[1]});
                if (resolvedPath == null) {
                    resolvedPath = com.bumptech.glide.c_2.e(context, uri);
                }
            } else {
                resolvedPath = com.bumptech.glide.c_2.e(context, uri);
            }
        } else if (com.bumptech.glide.c_2.k(uri)) {
            resolvedPath = com.bumptech.glide.c_2.j(context, uri);
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                // For this one authority, the last path segment is taken as the path directly,
                // with no provider query.
                resolvedPath = uri.getLastPathSegment();
            } else {
                if (com.bumptech.glide.c_2.k(uri)) {
                    // This early return skips the readability check applied at the end of the
                    // method.
                    return com.bumptech.glide.c_2.j(context, uri);
                }
                resolvedPath = com.bumptech.glide.c_2.h(context, uri, null, null);
                if (resolvedPath == null) {
                    resolvedPath = com.bumptech.glide.c_2.e(context, uri);
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris give their path unchanged, and the readability check below still applies.
            resolvedPath = uri.getPath();
        } else {
            resolvedPath = com.bumptech.glide.c_2.e(context, uri);
        }
        if (resolvedPath != null) {
            File file = new File(resolvedPath);
            // A readable path is returned in absolute form; an unreadable one is replaced by c_2.e
            // for the original Uri, while a null resolvedPath returns null.
            result = file.canRead() ? file.getAbsolutePath() : com.bumptech.glide.c_2.e(context, uri);
        }
        return result;
    }

    /**
     * Checks that file's canonical path lies strictly under base; an IOException from
     * canonicalisation counts as outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The appended separator stops sibling names from matching, so "/sdcard/Download2/x"
            // is not under "/sdcard/Download", and base itself is not inside itself.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Subclasses return the filters to use in place of the ones given; nothing in this class calls
     * it.
     */
    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilters);
}
