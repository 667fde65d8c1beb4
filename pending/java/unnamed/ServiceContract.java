/*
 * Defines the messages of a small service protocol and the two sides that exchange them.
 * ServiceProxy turns each call into a message and serializes it with a Header whose type selects
 * the operation, then passes the packet to handler.receiver. RequestDispatcher reads that type,
 * parses the matching message and calls the same-named method on the service it wraps. Types 0 to
 * 3 are one-way, while 4 and 5 open subscriptions that carry a responder. EchoSender and
 * DataSender send replies tagged with the request id; on the calling side EchoReceiver and
 * DataReceiver parse those replies and hand each value to the caller's callback.
 */
package unnamed;

public class ServiceContract {
    /**
     * Passed to DispatchUtil's control handlers for header types -2 and -1.
     */
    public static final Bindings.ServiceFactory<Service, Service.ServiceApi> SERVICE = new ServiceSpec();

    /**
     * Serving side of an echo subscription: it keeps the channel, responder and request id taken
     * from the incoming header, so every reply is routed back to that request.
     */
    static class EchoSender implements Service.EchoCallback {
        public final Channel channel;
        public final ResponseHandler responder;
        public final long requestId;

        public EchoSender(Channel channel, ResponseHandler responder, long requestId) {
            this.channel = channel;
            this.responder = responder;
            this.requestId = requestId;
        }

        @Override
        public void accept(Object value) {
            // Values other than String fail with ClassCastException before anything is sent.
            String text = (String) value;
            EchoMessage message = new EchoMessage(0);

            message.text = text;
            // Type 5 with second argument 2 is exactly the pair EchoReceiver.handle accepts, and
            // the stored requestId ties the reply to its request.
            Packet packet = message.serialize(channel, new Header(5, 2, requestId));
            // Each accept call sends its own packet through the same responder.
            responder.handle(packet);
        }
    }

    /**
     * Calling side of an echo subscription: it turns reply packets back into strings for the
     * caller's callback.
     */
    static class EchoReceiver extends ResponseBase implements ResponseHandler {
        public final Service.EchoCallback callback;

        public EchoReceiver(Service.EchoCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handle(Request response) {
            try {
                Packet packet = response.toPacket();
                Header header = packet.header;

                // A packet that is not a type 5 reply is rejected with false before any parsing.
                if (!header.matches(5, 2)) {
                    return false;
                }

                EchoMessage message = EchoMessage.parseFrom(packet.payload());

                callback.accept(message.text);
                return true;
            } catch (ProtocolException2 e) {
                return false;
            }
        }
    }

    static final class EchoMessage extends Message2 {

        /**
         * The first value, 16, is the same number EchoMessage passes to Message2; the string sits
         * at offset 8 in both parseFrom and writeTo, and the two must change together.
         */
        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(16, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public String text;

        public EchoMessage(int version) {
            super(16, version);
        }

        public static EchoMessage parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            // enter and exit bracket the read, and the finally block keeps them paired even when a
            // read throws.
            in.enter();

            try {
                // The version from the incoming header is kept on the result, while messages built
                // for sending always use version 0.
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                EchoMessage result = new EchoMessage(n);

                result.text = in.readString(8, false);
                return result;
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            out.writeHeader(DESCRIPTOR).writeString(text, 8, false);
        }
    }

    static final class EchoRequest extends Message2 {
        /**
         * EchoRequest has no fields, so parsing reads only the header and writeTo writes only the
         * header.
         */
        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(8, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public EchoRequest(int version) {
            super(8, version);
        }

        public static EchoRequest parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                return new EchoRequest(n);
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            out.writeHeader(DESCRIPTOR);
        }
    }

    /**
     * Serving side of a data subscription, built like EchoSender but replying with type 4.
     */
    static class DataSender implements Service.DataCallback {
        public final Channel channel;
        public final ResponseHandler responder;
        public final long requestId;

        public DataSender(Channel channel, ResponseHandler responder, long requestId) {
            this.channel = channel;
            this.responder = responder;
            this.requestId = requestId;
        }

        @Override
        public void accept(Object value) {
            // A value that is not a DataValue fails with ClassCastException before any packet is
            // built.
            DataValue data = (DataValue) value;
            DataMessage message = new DataMessage(0);

            message.data = data;
            Packet packet = message.serialize(channel, new Header(4, 2, requestId));
            responder.handle(packet);
        }
    }

    static class DataReceiver extends ResponseBase implements ResponseHandler {
        public final Service.DataCallback callback;

        public DataReceiver(Service.DataCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handle(Request response) {
            try {
                Packet packet = response.toPacket();
                Header header = packet.header;

                // Only type 4 replies with second argument 2 are parsed, matching what DataSender
                // writes.
                if (!header.matches(4, 2)) {
                    return false;
                }

                DataMessage message = DataMessage.parseFrom(packet.payload());

                callback.accept(message.data);
                return true;
            } catch (ProtocolException2 e) {
                return false;
            }
        }
    }

    static final class DataMessage extends Message2 {

        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(24, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public DataValue data;

        public DataMessage(int version) {
            super(24, version);
        }

        public static DataMessage parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                DataMessage result = new DataMessage(n);

                // DataValue.read and writeValue in writeTo both use offset 8, so the payload
                // position matches on both sides.
                result.data = DataValue.read(in, 8);
                return result;
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            out.writeHeader(DESCRIPTOR).writeValue(data, 8, true);
        }
    }

    static final class DataRequest extends Message2 {
        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(8, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public DataRequest(int version) {
            super(8, version);
        }

        public static DataRequest parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                return new DataRequest(n);
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            out.writeHeader(DESCRIPTOR);
        }
    }

    static final class StateMessage extends Message2 {

        /**
         * Layout shared by parseFrom and writeTo: offset at 8, length at 16, bytes at 24 and mode
         * at 28. Moving one position on only one side would make the other side read the wrong
         * field.
         */
        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(40, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public long offset;
        public long length;
        /**
         * Starts as ByteStrings.EMPTY, so a newly built message never carries null bytes until it
         * is assigned.
         */
        public ByteString bytes = ByteStrings.EMPTY;
        public EnumType mode;

        public StateMessage(int version) {
            super(40, version);
        }

        public static StateMessage parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                StateMessage result = new StateMessage(n);

                result.offset = in.readLong(8);
                result.length = in.readLong(16);
                result.bytes = in.readBytes(24, false);
                // Reads mode with the same flag and EnumType.SPEC that writeTo passes to
                // writeEnum.
                result.mode = in.readEnum(28, true, EnumType.SPEC);
                return result;
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            MessageWriter writer = out.writeHeader(DESCRIPTOR);

            writer.writeLong(offset, 8);
            writer.writeLong(length, 16);
            writer.writeBytes(bytes, 24, false);
            writer.writeEnum(mode, 28, true, EnumType.SPEC);
        }
    }

    static final class ValueMessage extends Message2 {

        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(24, 0) };
        /**
         * Two fields: bytes at 8 and mode at 12, read and written at the same offsets.
         */
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public ByteString bytes = ByteStrings.EMPTY;
        public EnumType mode;

        public ValueMessage(int version) {
            super(24, version);
        }

        public static ValueMessage parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                ValueMessage result = new ValueMessage(n);

                result.bytes = in.readBytes(8, false);
                result.mode = in.readEnum(12, true, EnumType.SPEC);
                return result;
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            MessageWriter writer = out.writeHeader(DESCRIPTOR);

            writer.writeBytes(bytes, 8, false);
            writer.writeEnum(mode, 12, true, EnumType.SPEC);
        }
    }

    static final class ItemsMessage extends Message2 {

        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(16, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public RepeatedField<Object> items;

        public ItemsMessage(int version) {
            super(16, version);
        }

        public static ItemsMessage parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                ItemsMessage result = new ItemsMessage(n);

                // readRepeated here and writeRepeated in writeTo both use offset 8 with false.
                result.items = in.readRepeated(8, false);
                return result;
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            out.writeHeader(DESCRIPTOR).writeRepeated(items, 8, false);
        }
    }

    static final class ServicesMessage extends Message2 {

        public static final FieldDescriptor[] FIELD_DESCRIPTORS = { new FieldDescriptor(16, 0) };
        public static final FieldDescriptor DESCRIPTOR = FIELD_DESCRIPTORS[0];

        public RepeatedField<Service> services;

        public ServicesMessage(int version) {
            super(16, version);
        }

        public static ServicesMessage parseFrom(Request request) {

            MessageReader in = new MessageReader(request);

            in.enter();

            try {
                int n = in.readHeader(FIELD_DESCRIPTORS).version;

                ServicesMessage result = new ServicesMessage(n);

                result.services = in.readRepeated(8, false);
                return result;
            } finally {
                in.exit();
            }
        }

        @Override
        public final void writeTo(MessageWriter out) {
            out.writeHeader(DESCRIPTOR).writeRepeated(services, 8, false);
        }
    }

    /**
     * Serving side: it decodes incoming packets and forwards each one to the wrapped service.
     */
    static final class RequestDispatcher extends Bindings.ServerBase<Service> {
        public RequestDispatcher(Channel channel, Service service) {
            super(channel, service);
        }

        @Override
        public boolean dispatch(Request request) {
            try {
                Packet packet = request.toPacket();
                Header header = packet.header;

                // The one-way path accepts only headers reporting flags 0; subscription requests
                // built with 1 go through dispatchWithResponder instead.
                if (!header.hasFlags(0)) {
                    return false;
                }

                // Case values match the header types ServiceProxy uses: 0 services, 1 items, 2
                // value, 3 state. Type -2 is a control packet handed to DispatchUtil.
                switch (header.type) {
                case -2:
                    return DispatchUtil.handleControl(SERVICE, packet);

                case 0: // ServicesMessage
                    // The do/while(false) gives each case its own scope so every branch can
                    // declare a local named message, and the return inside means control never
                    // falls through.
                    do {
                        // The parsed fields go to the wrapped service, which must be a
                        // ServiceProxy for the cast to succeed.
                        ServicesMessage message = ServicesMessage.parseFrom(packet.payload());

                        ((ServiceProxy) service).sendServices(message.services);
                        return true;
                    } while (false);

                case 1: // ItemsMessage
                    do {
                        ItemsMessage message = ItemsMessage.parseFrom(packet.payload());

                        ((ServiceProxy) service).sendObjects(message.items);
                        return true;
                    } while (false);

                case 2: // ValueMessage
                    do {
                        ValueMessage message = ValueMessage.parseFrom(packet.payload());

                        ((ServiceProxy) service).sendValue(message.bytes, message.mode);
                        return true;
                    } while (false);

                case 3: // StateMessage
                    do {
                        StateMessage message = StateMessage.parseFrom(packet.payload());

                        ((ServiceProxy) service).sendState(message.offset, message.length, message.bytes, message.mode);
                        return true;
                    } while (false);

                // Unrecognised types are reported as unhandled.
                default:
                    return false;
                }
            } catch (ProtocolException2 e) {
                // Parse failures are printed to standard error and reported as false; nothing is
                // rethrown.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean dispatchWithResponder(Request request, ResponseHandler responder) {
            try {
                Packet packet = request.toPacket();
                Header header = packet.header;

                // Only headers with flags 1 are taken, the value ServiceProxy uses when it sends a
                // subscription request.
                if (!header.hasFlags(1)) {
                    return false;
                }

                switch (header.type) {
                case -1:
                    return DispatchUtil.handleControlWithResponder(channel, SERVICE, packet, responder);

                case 4: // DataRequest
                    // The request has no fields; it is parsed for its header and the result is
                    // discarded.
                    DataRequest.parseFrom(packet.payload());

                    ((ServiceProxy) service).subscribeData(new DataSender(channel, responder, header.requestId));
                    // The sender captures header.requestId, so every reply it sends later carries
                    // the id of this request.
                    return true;

                case 5: // EchoRequest
                    EchoRequest.parseFrom(packet.payload());

                    ((ServiceProxy) service).subscribeEcho(new EchoSender(channel, responder, header.requestId));
                    return true;

                default:
                    break;
                }
            } catch (ProtocolException2 e) {
                System.err.println(e.toString());
                return false;
            }

            // Reached only through the default case's break.
            return false;
        }
    }

    /**
     * Calling side: each method builds a version 0 message and passes the serialized packet to
     * handler.receiver.
     */
    static final class ServiceProxy extends Bindings.ClientBase implements Service.ServiceApi {
        public ServiceProxy(Channel channel, ClientConfig config) {
            super(channel, config);
        }

        public void sendObjects(RepeatedField<Object> items) {
            ItemsMessage message = new ItemsMessage(0);

            message.items = items;

            // One-way calls build Header with only the type and use accept, so no responder is
            // attached.
            handler.receiver.accept(message.serialize(handler.channel, new Header(1)));
        }

        public void sendServices(RepeatedField<Service> services) {
            ServicesMessage message = new ServicesMessage(0);

            message.services = services;

            handler.receiver.accept(message.serialize(handler.channel, new Header(0)));
        }

        public void sendValue(ByteString bytes, EnumType mode) {
            ValueMessage message = new ValueMessage(0);

            message.bytes = bytes;
            message.mode = mode;

            handler.receiver.accept(message.serialize(handler.channel, new Header(2)));
        }

        public void sendState(long offset, long length, ByteString bytes, EnumType mode) {
            StateMessage message = new StateMessage(0);

            message.offset = offset;
            message.length = length;
            message.bytes = bytes;
            message.mode = mode;

            handler.receiver.accept(message.serialize(handler.channel, new Header(3)));
        }

        public void subscribeData(Service.DataCallback callback) {
            // Subscriptions use acceptWithResponder with a receiver wrapping the callback. The
            // header carries type 4, second argument 1 and request id 0L, and the replies it
            // accepts come back as type 4 with 2.
            handler.receiver.acceptWithResponder(new DataRequest(0).serialize(handler.channel, new Header(4, 1, 0L)), new DataReceiver(callback));
        }

        public void subscribeEcho(Service.EchoCallback callback) {
            handler.receiver.acceptWithResponder(new EchoRequest(0).serialize(handler.channel, new Header(5, 1, 0L)), new EchoReceiver(callback));
        }
    }
}
