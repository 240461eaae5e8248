/*
 * Converts Action singletons to and from fixed string names, described to kotlinx.serialization as
 * a primitive STRING named Action. Name lookups use actionsByName, and action lookups use
 * namesByAction, which is built from it when the class loads. Both directions fail with a
 * no-such-element error for anything outside the table, so these names form the stored format and
 * must stay stable.
 */
package sos.control.timer.action;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.TransportCompatHelper;

public final class ActionSerializer implements KSerializer<Action> {
  public static final ActionSerializer INSTANCE = new ActionSerializer();
  public static final Map<String, Action> actionsByName = MapsKt.h(
      new Pair<>("DisplayOn", Action.DisplayOn.INSTANCE),
      new Pair<>("DisplayOff", Action.DisplayOff.INSTANCE),
      new Pair<>("Reboot", Action.Reboot.INSTANCE),
      new Pair<>("RestartApp", Action.RestartApp.INSTANCE));
  public static final LinkedHashMap<Action, String> namesByAction;
  public static final SerialDescriptor descriptor;
  static {
    // Inverse of actionsByName.
    final Iterable<Map.Entry<String, Action>> entries = actionsByName.entrySet();
    // The entries form a collection, so its real size sets the capacity, with a floor of 16
    // buckets.
    final int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
    final LinkedHashMap<Action, String> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
    // If two names map to the same action, the later entry in iteration order wins in
    // namesByAction.
    for (Map.Entry<String, Action> entry : entries) {
      final String name = entry.getKey();
      map.put(entry.getValue(), name);
    }
    namesByAction = map;
    descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Action", PrimitiveKind.STRING.INSTANCE);
  }

  @Override
  public SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public void serialize(Encoder encoder, Action value) {
    // Lookup relies on the actions' equals and hashCode, so only actions present in actionsByName
    // can be encoded.
    final String name = namesByAction.get(value);
    if (name == null) {
      final StringBuilder append = new StringBuilder().append("No serializer for action: ");
      throw new NoSuchElementException(append.append(value).toString());
    }
    encoder.encodeString(name);
  }

  @Override
  public Action deserialize(Decoder decoder) {
    final String name = decoder.decodeString();
    // An unknown name does not fall back to a default. It is reported through
    // TransportCompatHelper.throwNoSuchElement with the name in the message.
    final Action action = actionsByName.get(name);
    if (action == null) {
      final StringBuilder append = new StringBuilder().append("No deserializer for action: ");
      StringBuilder append2 = append.append(name);
      TransportCompatHelper.throwNoSuchElement(append2.toString());
      return null;
    }
    return action;
  }
}
