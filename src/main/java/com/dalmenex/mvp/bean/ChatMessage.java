/*
 * Serializable object tree for one chat message: the top level carries routing strings, a msg_id
 * and a long timestamp, and points to a PayloadBean. PayloadBean holds a list of BodiesBean
 * entries, each optionally with a SizeBean, plus one ExtBean of sender and recipient names,
 * avatars and user ids. Each class overrides toString to print all its fields, and nested objects
 * print through their own toString, so logging a ChatMessage writes out the whole tree. All four
 * nested classes are static, so each can be built and serialized without an enclosing instance.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a ChatMessage writes the payload graph with it, so every nested class must
 * also be Serializable. Any field holding a non-serializable object would make writeObject throw
 * NotSerializableException.
 */
public class ChatMessage implements Serializable {

    private String chat_type;
    private String direction;
    /**
     * from and to here are separate from PayloadBean's from and to and from ExtBean's user ids. No
     * setter copies one into another, so they can disagree.
     */
    private String from;
    private String msg_id;
    private PayloadBean payload;
    private long timestamp;
    private String to;

    public String getChat_type() {
        return chat_type;
    }

    public String getDirection() {
        return direction;
    }

    public String getFrom() {
        return from;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTo() {
        return to;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as null instead of throwing, so toString works
        // on a partly filled message. The payload is rendered through PayloadBean.toString.
        return "ChatMessage{" +
                "chat_type='" + chat_type + '\'' +
                ", direction='" + direction + '\'' +
                ", from='" + from + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", payload=" + payload +
                ", timestamp=" + timestamp +
                ", to='" + to + '\'' +
                '}';
    }

    public static class PayloadBean implements Serializable {

        private ExtBean ext;
        private String from;
        private String to;
        /**
         * Declared as the List interface, so serialization succeeds only if the list assigned
         * through setBodies is itself serializable and holds serializable elements. A null list is
         * also allowed and prints as null.
         */
        private List<BodiesBean> bodies;

        public List<BodiesBean> getBodies() {
            return bodies;
        }

        public ExtBean getExt() {
            return ext;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show up in
         * this payload.
         */
        public void setBodies(List<BodiesBean> bodies) {
            this.bodies = bodies;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTo(String to) {
            this.to = to;
        }

        @Override
        public String toString() {
            // bodies prints through the list's own toString, which for standard lists calls
            // BodiesBean.toString on each element inside brackets.
            return "PayloadBean{" +
                    "ext=" + ext +
                    ", from='" + from + '\'' +
                    ", to='" + to + '\'' +
                    ", bodies=" + bodies +
                    '}';
        }

        /**
         * One class carries every body field side by side: msg, lat, lng, addr, url, filename,
         * file_length, length, thumb, size and the two secret strings. Nothing here checks type
         * against which of them are set.
         */
        public static class BodiesBean implements Serializable {
            private long file_length;
            /**
             * lat and lng are primitive doubles defaulting to 0.0, so a body without coordinates
             * reads as 0.0, 0.0 rather than null.
             */
            private double lat;
            /**
             * length is an int while file_length is a long. They are independent fields, and
             * neither is derived from the other or from the data at url.
             */
            private int length;
            private double lng;
            private String msg;
            private String type;
            private String filename;
            private String secret;
            private String url;
            private String addr;
            private String thumb;
            private String thumb_secret;
            /**
             * size may stay null, in which case toString prints size=null.
             */
            private SizeBean size;

            public String getAddr() {
                return addr;
            }

            public long getFile_length() {
                return file_length;
            }

            public String getFilename() {
                return filename;
            }

            public double getLat() {
                return lat;
            }

            public int getLength() {
                return length;
            }

            public double getLng() {
                return lng;
            }

            public String getMsg() {
                return msg;
            }

            public String getSecret() {
                return secret;
            }

            public SizeBean getSize() {
                return size;
            }

            public String getThumb() {
                return thumb;
            }

            public String getThumb_secret() {
                return thumb_secret;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setFile_length(long file_length) {
                this.file_length = file_length;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setSecret(String secret) {
                this.secret = secret;
            }

            public void setSize(SizeBean size) {
                this.size = size;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setThumb_secret(String thumb_secret) {
                this.thumb_secret = thumb_secret;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // Prints every field, including secret and thumb_secret, in declaration order,
                // with string values wrapped in single quotes.
                return "BodiesBean{" +
                        "file_length=" + file_length +
                        ", lat=" + lat +
                        ", length=" + length +
                        ", lng=" + lng +
                        ", msg='" + msg + '\'' +
                        ", type='" + type + '\'' +
                        ", filename='" + filename + '\'' +
                        ", secret='" + secret + '\'' +
                        ", url='" + url + '\'' +
                        ", addr='" + addr + '\'' +
                        ", thumb='" + thumb + '\'' +
                        ", thumb_secret='" + thumb_secret + '\'' +
                        ", size=" + size +
                        '}';
            }

            /**
             * Two int dimensions that default to 0 when not set; toString lists height before
             * width.
             */
            public static class SizeBean implements Serializable {

                private int height;
                private int width;

                public int getHeight() {
                    return height;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                @Override
                public String toString() {
                    return "SizeBean{" +
                            "height=" + height +
                            ", width=" + width +
                            '}';
                }
            }
        }

        /**
         * Six string fields for sender and recipient name, avatar and user id. EaseData has the
         * same six fields, but neither class has a method to convert to the other.
         */
        public static class ExtBean implements Serializable {

            private String fromAvatar;
            private String fromName;
            /**
             * User ids are kept as strings here, while numeric ids elsewhere in this package, such
             * as BankCard.userId, are ints, so comparing them needs a conversion.
             */
            private String fromUserId;
            private String toAvatar;
            private String toName;
            private String toUserId;

            public String getFromAvatar() {
                return fromAvatar;
            }

            public String getFromName() {
                return fromName;
            }

            public String getFromUserId() {
                return fromUserId;
            }

            public String getToAvatar() {
                return toAvatar;
            }

            public String getToName() {
                return toName;
            }

            public String getToUserId() {
                return toUserId;
            }

            public void setFromAvatar(String fromAvatar) {
                this.fromAvatar = fromAvatar;
            }

            public void setFromName(String fromName) {
                this.fromName = fromName;
            }

            public void setFromUserId(String fromUserId) {
                this.fromUserId = fromUserId;
            }

            public void setToAvatar(String toAvatar) {
                this.toAvatar = toAvatar;
            }

            public void setToName(String toName) {
                this.toName = toName;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            @Override
            public String toString() {
                return "ExtBean{" +
                        "fromAvatar='" + fromAvatar + '\'' +
                        ", fromName='" + fromName + '\'' +
                        ", fromUserId='" + fromUserId + '\'' +
                        ", toAvatar='" + toAvatar + '\'' +
                        ", toName='" + toName + '\'' +
                        ", toUserId='" + toUserId + '\'' +
                        '}';
            }
        }
    }
}
