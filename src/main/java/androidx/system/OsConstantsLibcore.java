/*
 * Translates POSIX-style constant names, given as strings, into the int values held by
 * libcore.io.OsConstants, and also offers that class's errno-name lookup. A caller passes a name
 * to getConstantValue, which matches it exactly against a fixed string switch and returns the
 * libcore field of the same name; any name not listed yields -1. The class has no fields, so each
 * result depends only on the argument and on libcore, and calls may come in any order from any
 * number of callers sharing one instance. getErrnoName does no lookup of its own and forwards a
 * fixed argument to libcore.
 */
package androidx.system;

/**
 * Resolves constant names through {@code libcore.io.OsConstants}.
 */
final class OsConstantsLibcore implements OsConstants {
    /**
     * Takes no arguments and sets up nothing, because lookups need no per-instance state; creating
     * a new instance per use or sharing one gives the same results.
     */
    public OsConstantsLibcore() {
    }

    /**
     * Gets its result with a single string switch: the matched case reads one static field of
     * libcore.io.OsConstants and returns it. There is no cache, map or reflection, so the cost is
     * one hash and equals check plus a field read. To add a name, add a case whose field exists in
     * libcore.io.OsConstants, or the class will not compile. Example: getConstantValue("EINTR")
     * returns libcore.io.OsConstants.EINTR, while getConstantValue("eintr") returns -1.
     */
    @Override
    public final int getConstantValue(String name) {
        // A switch on a String compares by hashCode and then equals, so matching is exact and
        // case-sensitive, and leading or trailing spaces prevent a match. A null name throws
        // NullPointerException here before any case is tried, instead of reaching the -1 default.
        // Case labels must be distinct compile-time strings, so a duplicated label is a compile
        // error rather than a silent override; the order of cases has no effect on which one
        // matches.
        switch (name) {
            // Address-family names, as passed to socket creation and found in socket addresses.
            // AF_UNSPEC is resolved like the others; this method gives no special meaning to any
            // value it returns.
            case "AF_INET":
                return libcore.io.OsConstants.AF_INET;
            case "AF_INET6":
                return libcore.io.OsConstants.AF_INET6;
            case "AF_UNIX":
                return libcore.io.OsConstants.AF_UNIX;
            case "AF_UNSPEC":
                return libcore.io.OsConstants.AF_UNSPEC;
            // Flag names for getaddrinfo hints. These are bit flags, so callers combine several by
            // OR-ing the separate results of this method, one call per name, for example
            // AI_ADDRCONFIG with AI_V4MAPPED.
            case "AI_ADDRCONFIG":
                return libcore.io.OsConstants.AI_ADDRCONFIG;
            case "AI_ALL":
                return libcore.io.OsConstants.AI_ALL;
            case "AI_CANONNAME":
                return libcore.io.OsConstants.AI_CANONNAME;
            case "AI_NUMERICHOST":
                return libcore.io.OsConstants.AI_NUMERICHOST;
            case "AI_NUMERICSERV":
                return libcore.io.OsConstants.AI_NUMERICSERV;
            case "AI_PASSIVE":
                return libcore.io.OsConstants.AI_PASSIVE;
            case "AI_V4MAPPED":
                return libcore.io.OsConstants.AI_V4MAPPED;
            // Linux capability names. Each resolves to the capability's number as libcore reports
            // it, not to a ready-made bit mask, so building a capability set means shifting by
            // that number rather than OR-ing the values directly.
            case "CAP_AUDIT_CONTROL":
                return libcore.io.OsConstants.CAP_AUDIT_CONTROL;
            case "CAP_AUDIT_WRITE":
                return libcore.io.OsConstants.CAP_AUDIT_WRITE;
            case "CAP_CHOWN":
                return libcore.io.OsConstants.CAP_CHOWN;
            case "CAP_DAC_OVERRIDE":
                return libcore.io.OsConstants.CAP_DAC_OVERRIDE;
            case "CAP_DAC_READ_SEARCH":
                return libcore.io.OsConstants.CAP_DAC_READ_SEARCH;
            case "CAP_FOWNER":
                return libcore.io.OsConstants.CAP_FOWNER;
            case "CAP_FSETID":
                return libcore.io.OsConstants.CAP_FSETID;
            case "CAP_IPC_LOCK":
                return libcore.io.OsConstants.CAP_IPC_LOCK;
            case "CAP_IPC_OWNER":
                return libcore.io.OsConstants.CAP_IPC_OWNER;
            case "CAP_KILL":
                return libcore.io.OsConstants.CAP_KILL;
            // CAP_LAST_CAP is resolved like any other capability name, so a caller looping over
            // capability numbers can get its upper bound from this method instead of hard-coding
            // it.
            case "CAP_LAST_CAP":
                return libcore.io.OsConstants.CAP_LAST_CAP;
            case "CAP_LEASE":
                return libcore.io.OsConstants.CAP_LEASE;
            case "CAP_LINUX_IMMUTABLE":
                return libcore.io.OsConstants.CAP_LINUX_IMMUTABLE;
            case "CAP_MAC_ADMIN":
                return libcore.io.OsConstants.CAP_MAC_ADMIN;
            case "CAP_MAC_OVERRIDE":
                return libcore.io.OsConstants.CAP_MAC_OVERRIDE;
            case "CAP_MKNOD":
                return libcore.io.OsConstants.CAP_MKNOD;
            case "CAP_NET_ADMIN":
                return libcore.io.OsConstants.CAP_NET_ADMIN;
            case "CAP_NET_BIND_SERVICE":
                return libcore.io.OsConstants.CAP_NET_BIND_SERVICE;
            case "CAP_NET_BROADCAST":
                return libcore.io.OsConstants.CAP_NET_BROADCAST;
            case "CAP_NET_RAW":
                return libcore.io.OsConstants.CAP_NET_RAW;
            case "CAP_SETFCAP":
                return libcore.io.OsConstants.CAP_SETFCAP;
            case "CAP_SETGID":
                return libcore.io.OsConstants.CAP_SETGID;
            case "CAP_SETPCAP":
                return libcore.io.OsConstants.CAP_SETPCAP;
            case "CAP_SETUID":
                return libcore.io.OsConstants.CAP_SETUID;
            case "CAP_SYSLOG":
                return libcore.io.OsConstants.CAP_SYSLOG;
            case "CAP_SYS_ADMIN":
                return libcore.io.OsConstants.CAP_SYS_ADMIN;
            case "CAP_SYS_BOOT":
                return libcore.io.OsConstants.CAP_SYS_BOOT;
            case "CAP_SYS_CHROOT":
                return libcore.io.OsConstants.CAP_SYS_CHROOT;
            case "CAP_SYS_MODULE":
                return libcore.io.OsConstants.CAP_SYS_MODULE;
            case "CAP_SYS_NICE":
                return libcore.io.OsConstants.CAP_SYS_NICE;
            case "CAP_SYS_PACCT":
                return libcore.io.OsConstants.CAP_SYS_PACCT;
            case "CAP_SYS_PTRACE":
                return libcore.io.OsConstants.CAP_SYS_PTRACE;
            case "CAP_SYS_RAWIO":
                return libcore.io.OsConstants.CAP_SYS_RAWIO;
            case "CAP_SYS_RESOURCE":
                return libcore.io.OsConstants.CAP_SYS_RESOURCE;
            case "CAP_SYS_TIME":
                return libcore.io.OsConstants.CAP_SYS_TIME;
            case "CAP_SYS_TTY_CONFIG":
                return libcore.io.OsConstants.CAP_SYS_TTY_CONFIG;
            case "CAP_WAKE_ALARM":
                return libcore.io.OsConstants.CAP_WAKE_ALARM;
            // From here the E-prefixed names are errno codes, the values reported by failing
            // system calls. They come in alphabetical order, split by the EAI group because of how
            // those names sort.
            case "E2BIG":
                return libcore.io.OsConstants.E2BIG;
            case "EACCES":
                return libcore.io.OsConstants.EACCES;
            case "EADDRINUSE":
                return libcore.io.OsConstants.EADDRINUSE;
            case "EADDRNOTAVAIL":
                return libcore.io.OsConstants.EADDRNOTAVAIL;
            case "EAFNOSUPPORT":
                return libcore.io.OsConstants.EAFNOSUPPORT;
            case "EAGAIN":
                return libcore.io.OsConstants.EAGAIN;
            // EAI-prefixed names are getaddrinfo and getnameinfo result codes. They come from a
            // separate code space from the errno names around them, so a value from this group
            // should not be compared with an E-name value, even though both come back as plain
            // ints from the same method.
            case "EAI_AGAIN":
                return libcore.io.OsConstants.EAI_AGAIN;
            case "EAI_BADFLAGS":
                return libcore.io.OsConstants.EAI_BADFLAGS;
            case "EAI_FAIL":
                return libcore.io.OsConstants.EAI_FAIL;
            case "EAI_FAMILY":
                return libcore.io.OsConstants.EAI_FAMILY;
            case "EAI_MEMORY":
                return libcore.io.OsConstants.EAI_MEMORY;
            case "EAI_NODATA":
                return libcore.io.OsConstants.EAI_NODATA;
            case "EAI_NONAME":
                return libcore.io.OsConstants.EAI_NONAME;
            case "EAI_OVERFLOW":
                return libcore.io.OsConstants.EAI_OVERFLOW;
            case "EAI_SERVICE":
                return libcore.io.OsConstants.EAI_SERVICE;
            case "EAI_SOCKTYPE":
                return libcore.io.OsConstants.EAI_SOCKTYPE;
            case "EAI_SYSTEM":
                return libcore.io.OsConstants.EAI_SYSTEM;
            // The errno names resume after the EAI group. Each one returns its libcore field
            // unchanged, so a caller can compare the result directly with an errno taken from a
            // caught libcore exception.
            case "EALREADY":
                return libcore.io.OsConstants.EALREADY;
            case "EBADF":
                return libcore.io.OsConstants.EBADF;
            case "EBADMSG":
                return libcore.io.OsConstants.EBADMSG;
            case "EBUSY":
                return libcore.io.OsConstants.EBUSY;
            case "ECANCELED":
                return libcore.io.OsConstants.ECANCELED;
            case "ECHILD":
                return libcore.io.OsConstants.ECHILD;
            case "ECONNABORTED":
                return libcore.io.OsConstants.ECONNABORTED;
            case "ECONNREFUSED":
                return libcore.io.OsConstants.ECONNREFUSED;
            case "ECONNRESET":
                return libcore.io.OsConstants.ECONNRESET;
            case "EDEADLK":
                return libcore.io.OsConstants.EDEADLK;
            case "EDESTADDRREQ":
                return libcore.io.OsConstants.EDESTADDRREQ;
            case "EDOM":
                return libcore.io.OsConstants.EDOM;
            case "EDQUOT":
                return libcore.io.OsConstants.EDQUOT;
            case "EEXIST":
                return libcore.io.OsConstants.EEXIST;
            case "EFAULT":
                return libcore.io.OsConstants.EFAULT;
            case "EFBIG":
                return libcore.io.OsConstants.EFBIG;
            case "EHOSTUNREACH":
                return libcore.io.OsConstants.EHOSTUNREACH;
            case "EIDRM":
                return libcore.io.OsConstants.EIDRM;
            case "EILSEQ":
                return libcore.io.OsConstants.EILSEQ;
            case "EINPROGRESS":
                return libcore.io.OsConstants.EINPROGRESS;
            case "EINTR":
                return libcore.io.OsConstants.EINTR;
            case "EINVAL":
                return libcore.io.OsConstants.EINVAL;
            case "EIO":
                return libcore.io.OsConstants.EIO;
            case "EISCONN":
                return libcore.io.OsConstants.EISCONN;
            case "EISDIR":
                return libcore.io.OsConstants.EISDIR;
            case "ELOOP":
                return libcore.io.OsConstants.ELOOP;
            case "EMFILE":
                return libcore.io.OsConstants.EMFILE;
            case "EMLINK":
                return libcore.io.OsConstants.EMLINK;
            // EMSGSIZE through ENXIO continue the errno run. Each case returns its own field; this
            // method does not tie related names together, and only the SOCK_NONBLOCK case further
            // down shares another name's field.
            case "EMSGSIZE":
                return libcore.io.OsConstants.EMSGSIZE;
            case "EMULTIHOP":
                return libcore.io.OsConstants.EMULTIHOP;
            case "ENAMETOOLONG":
                return libcore.io.OsConstants.ENAMETOOLONG;
            case "ENETDOWN":
                return libcore.io.OsConstants.ENETDOWN;
            case "ENETRESET":
                return libcore.io.OsConstants.ENETRESET;
            case "ENETUNREACH":
                return libcore.io.OsConstants.ENETUNREACH;
            case "ENFILE":
                return libcore.io.OsConstants.ENFILE;
            case "ENOBUFS":
                return libcore.io.OsConstants.ENOBUFS;
            case "ENODATA":
                return libcore.io.OsConstants.ENODATA;
            case "ENODEV":
                return libcore.io.OsConstants.ENODEV;
            case "ENOENT":
                return libcore.io.OsConstants.ENOENT;
            case "ENOEXEC":
                return libcore.io.OsConstants.ENOEXEC;
            case "ENOLCK":
                return libcore.io.OsConstants.ENOLCK;
            case "ENOLINK":
                return libcore.io.OsConstants.ENOLINK;
            case "ENOMEM":
                return libcore.io.OsConstants.ENOMEM;
            case "ENOMSG":
                return libcore.io.OsConstants.ENOMSG;
            case "ENOPROTOOPT":
                return libcore.io.OsConstants.ENOPROTOOPT;
            case "ENOSPC":
                return libcore.io.OsConstants.ENOSPC;
            case "ENOSR":
                return libcore.io.OsConstants.ENOSR;
            case "ENOSTR":
                return libcore.io.OsConstants.ENOSTR;
            case "ENOSYS":
                return libcore.io.OsConstants.ENOSYS;
            case "ENOTCONN":
                return libcore.io.OsConstants.ENOTCONN;
            case "ENOTDIR":
                return libcore.io.OsConstants.ENOTDIR;
            case "ENOTEMPTY":
                return libcore.io.OsConstants.ENOTEMPTY;
            case "ENOTSOCK":
                return libcore.io.OsConstants.ENOTSOCK;
            case "ENOTSUP":
                return libcore.io.OsConstants.ENOTSUP;
            case "ENOTTY":
                return libcore.io.OsConstants.ENOTTY;
            case "ENXIO":
                return libcore.io.OsConstants.ENXIO;
            // ENOTSUP and EOPNOTSUPP are two cases, each returning its own libcore field. Whether
            // the two values match is left to libcore, so code that wants to treat both as one
            // condition should look up and test both names.
            case "EOPNOTSUPP":
                return libcore.io.OsConstants.EOPNOTSUPP;
            case "EOVERFLOW":
                return libcore.io.OsConstants.EOVERFLOW;
            case "EPERM":
                return libcore.io.OsConstants.EPERM;
            case "EPIPE":
                return libcore.io.OsConstants.EPIPE;
            case "EPROTO":
                return libcore.io.OsConstants.EPROTO;
            case "EPROTONOSUPPORT":
                return libcore.io.OsConstants.EPROTONOSUPPORT;
            case "EPROTOTYPE":
                return libcore.io.OsConstants.EPROTOTYPE;
            case "ERANGE":
                return libcore.io.OsConstants.ERANGE;
            case "EROFS":
                return libcore.io.OsConstants.EROFS;
            case "ESPIPE":
                return libcore.io.OsConstants.ESPIPE;
            case "ESRCH":
                return libcore.io.OsConstants.ESRCH;
            case "ESTALE":
                return libcore.io.OsConstants.ESTALE;
            case "ETIME":
                return libcore.io.OsConstants.ETIME;
            case "ETIMEDOUT":
                return libcore.io.OsConstants.ETIMEDOUT;
            case "ETXTBSY":
                return libcore.io.OsConstants.ETXTBSY;
            case "EXDEV":
                return libcore.io.OsConstants.EXDEV;
            // Process exit status names, resolved like the rest, for callers that pass or check an
            // exit status without hard-coding the number.
            case "EXIT_FAILURE":
                return libcore.io.OsConstants.EXIT_FAILURE;
            case "EXIT_SUCCESS":
                return libcore.io.OsConstants.EXIT_SUCCESS;
            // FD_CLOEXEC is a descriptor flag used with the F_GETFD and F_SETFD commands below,
            // and FIONREAD is an ioctl request name. Both are single lookups with no combining
            // done here.
            case "FD_CLOEXEC":
                return libcore.io.OsConstants.FD_CLOEXEC;
            case "FIONREAD":
                return libcore.io.OsConstants.FIONREAD;
            // fcntl command names and lock-type names, the F_RDLCK, F_WRLCK and F_UNLCK values
            // placed in a lock record. The 64-suffixed commands are separate cases reading
            // separate fields, so a caller picks which form it needs by name.
            case "F_DUPFD":
                return libcore.io.OsConstants.F_DUPFD;
            case "F_GETFD":
                return libcore.io.OsConstants.F_GETFD;
            case "F_GETFL":
                return libcore.io.OsConstants.F_GETFL;
            case "F_GETLK":
                return libcore.io.OsConstants.F_GETLK;
            case "F_GETLK64":
                return libcore.io.OsConstants.F_GETLK64;
            case "F_GETOWN":
                return libcore.io.OsConstants.F_GETOWN;
            // F_OK is an access-check mode and not an fcntl command; it sits here only because of
            // alphabetical order and belongs with R_OK, W_OK and X_OK further down.
            case "F_OK":
                return libcore.io.OsConstants.F_OK;
            case "F_RDLCK":
                return libcore.io.OsConstants.F_RDLCK;
            case "F_SETFD":
                return libcore.io.OsConstants.F_SETFD;
            case "F_SETFL":
                return libcore.io.OsConstants.F_SETFL;
            case "F_SETLK":
                return libcore.io.OsConstants.F_SETLK;
            case "F_SETLK64":
                return libcore.io.OsConstants.F_SETLK64;
            case "F_SETLKW":
                return libcore.io.OsConstants.F_SETLKW;
            case "F_SETLKW64":
                return libcore.io.OsConstants.F_SETLKW64;
            case "F_SETOWN":
                return libcore.io.OsConstants.F_SETOWN;
            case "F_UNLCK":
                return libcore.io.OsConstants.F_UNLCK;
            case "F_WRLCK":
                return libcore.io.OsConstants.F_WRLCK;
            // Network interface flag names. These are bit flags tested against an interface's flag
            // word, for example (flags & IFF_UP) != 0 after resolving IFF_UP here; each call
            // returns one flag, never a combination.
            case "IFF_ALLMULTI":
                return libcore.io.OsConstants.IFF_ALLMULTI;
            case "IFF_AUTOMEDIA":
                return libcore.io.OsConstants.IFF_AUTOMEDIA;
            case "IFF_BROADCAST":
                return libcore.io.OsConstants.IFF_BROADCAST;
            case "IFF_DEBUG":
                return libcore.io.OsConstants.IFF_DEBUG;
            case "IFF_DYNAMIC":
                return libcore.io.OsConstants.IFF_DYNAMIC;
            case "IFF_LOOPBACK":
                return libcore.io.OsConstants.IFF_LOOPBACK;
            case "IFF_MASTER":
                return libcore.io.OsConstants.IFF_MASTER;
            case "IFF_MULTICAST":
                return libcore.io.OsConstants.IFF_MULTICAST;
            case "IFF_NOARP":
                return libcore.io.OsConstants.IFF_NOARP;
            case "IFF_NOTRAILERS":
                return libcore.io.OsConstants.IFF_NOTRAILERS;
            case "IFF_POINTOPOINT":
                return libcore.io.OsConstants.IFF_POINTOPOINT;
            case "IFF_PORTSEL":
                return libcore.io.OsConstants.IFF_PORTSEL;
            case "IFF_PROMISC":
                return libcore.io.OsConstants.IFF_PROMISC;
            case "IFF_RUNNING":
                return libcore.io.OsConstants.IFF_RUNNING;
            case "IFF_SLAVE":
                return libcore.io.OsConstants.IFF_SLAVE;
            case "IFF_UP":
                return libcore.io.OsConstants.IFF_UP;
            // IP protocol numbers. These serve both as the protocol argument when creating a
            // socket and as the option level for the IPV6_, IP_ and TCP_ option names resolved
            // below.
            case "IPPROTO_ICMP":
                return libcore.io.OsConstants.IPPROTO_ICMP;
            case "IPPROTO_ICMPV6":
                return libcore.io.OsConstants.IPPROTO_ICMPV6;
            case "IPPROTO_IP":
                return libcore.io.OsConstants.IPPROTO_IP;
            case "IPPROTO_IPV6":
                return libcore.io.OsConstants.IPPROTO_IPV6;
            case "IPPROTO_RAW":
                return libcore.io.OsConstants.IPPROTO_RAW;
            case "IPPROTO_TCP":
                return libcore.io.OsConstants.IPPROTO_TCP;
            case "IPPROTO_UDP":
                return libcore.io.OsConstants.IPPROTO_UDP;
            // IPv6 socket option names. They are meant to be used with the level obtained from
            // IPPROTO_IPV6; the option value alone does not say which level it belongs to, and
            // this method does not pair them.
            case "IPV6_CHECKSUM":
                return libcore.io.OsConstants.IPV6_CHECKSUM;
            case "IPV6_MULTICAST_HOPS":
                return libcore.io.OsConstants.IPV6_MULTICAST_HOPS;
            case "IPV6_MULTICAST_IF":
                return libcore.io.OsConstants.IPV6_MULTICAST_IF;
            case "IPV6_MULTICAST_LOOP":
                return libcore.io.OsConstants.IPV6_MULTICAST_LOOP;
            case "IPV6_RECVDSTOPTS":
                return libcore.io.OsConstants.IPV6_RECVDSTOPTS;
            case "IPV6_RECVHOPLIMIT":
                return libcore.io.OsConstants.IPV6_RECVHOPLIMIT;
            case "IPV6_RECVHOPOPTS":
                return libcore.io.OsConstants.IPV6_RECVHOPOPTS;
            case "IPV6_RECVPKTINFO":
                return libcore.io.OsConstants.IPV6_RECVPKTINFO;
            case "IPV6_RECVRTHDR":
                return libcore.io.OsConstants.IPV6_RECVRTHDR;
            case "IPV6_RECVTCLASS":
                return libcore.io.OsConstants.IPV6_RECVTCLASS;
            case "IPV6_TCLASS":
                return libcore.io.OsConstants.IPV6_TCLASS;
            case "IPV6_UNICAST_HOPS":
                return libcore.io.OsConstants.IPV6_UNICAST_HOPS;
            case "IPV6_V6ONLY":
                return libcore.io.OsConstants.IPV6_V6ONLY;
            // IPv4 socket option names, used with the level obtained from IPPROTO_IP.
            case "IP_MULTICAST_IF":
                return libcore.io.OsConstants.IP_MULTICAST_IF;
            case "IP_MULTICAST_LOOP":
                return libcore.io.OsConstants.IP_MULTICAST_LOOP;
            case "IP_MULTICAST_TTL":
                return libcore.io.OsConstants.IP_MULTICAST_TTL;
            case "IP_TOS":
                return libcore.io.OsConstants.IP_TOS;
            case "IP_TTL":
                return libcore.io.OsConstants.IP_TTL;
            // Memory-mapping flag names for mmap. MAP_SHARED and MAP_PRIVATE are alternatives, and
            // MAP_FIXED is OR-ed onto either of them.
            case "MAP_FIXED":
                return libcore.io.OsConstants.MAP_FIXED;
            case "MAP_PRIVATE":
                return libcore.io.OsConstants.MAP_PRIVATE;
            case "MAP_SHARED":
                return libcore.io.OsConstants.MAP_SHARED;
            // Multicast group join and leave option names, each resolved independently of the IP
            // or IPv6 option groups around it.
            case "MCAST_JOIN_GROUP":
                return libcore.io.OsConstants.MCAST_JOIN_GROUP;
            case "MCAST_LEAVE_GROUP":
                return libcore.io.OsConstants.MCAST_LEAVE_GROUP;
            // mlockall flag names; callers may OR the two results together.
            case "MCL_CURRENT":
                return libcore.io.OsConstants.MCL_CURRENT;
            case "MCL_FUTURE":
                return libcore.io.OsConstants.MCL_FUTURE;
            // Send and receive flag names for socket calls. They are bit flags, and several are
            // commonly combined per call by OR-ing the separate lookups.
            case "MSG_CTRUNC":
                return libcore.io.OsConstants.MSG_CTRUNC;
            case "MSG_DONTROUTE":
                return libcore.io.OsConstants.MSG_DONTROUTE;
            case "MSG_EOR":
                return libcore.io.OsConstants.MSG_EOR;
            case "MSG_OOB":
                return libcore.io.OsConstants.MSG_OOB;
            case "MSG_PEEK":
                return libcore.io.OsConstants.MSG_PEEK;
            case "MSG_TRUNC":
                return libcore.io.OsConstants.MSG_TRUNC;
            case "MSG_WAITALL":
                return libcore.io.OsConstants.MSG_WAITALL;
            // msync flag names. MS_ASYNC and MS_SYNC are alternatives, and MS_INVALIDATE may be
            // added to either.
            case "MS_ASYNC":
                return libcore.io.OsConstants.MS_ASYNC;
            case "MS_INVALIDATE":
                return libcore.io.OsConstants.MS_INVALIDATE;
            case "MS_SYNC":
                return libcore.io.OsConstants.MS_SYNC;
            // getnameinfo flag names, combined by OR like the AI_ flags for getaddrinfo.
            case "NI_DGRAM":
                return libcore.io.OsConstants.NI_DGRAM;
            case "NI_NAMEREQD":
                return libcore.io.OsConstants.NI_NAMEREQD;
            case "NI_NOFQDN":
                return libcore.io.OsConstants.NI_NOFQDN;
            case "NI_NUMERICHOST":
                return libcore.io.OsConstants.NI_NUMERICHOST;
            case "NI_NUMERICSERV":
                return libcore.io.OsConstants.NI_NUMERICSERV;
            // File open flag names. O_ACCMODE is a mask and not a flag to pass to open; it selects
            // the access-mode part of a flag word so it can be compared with O_RDONLY, O_WRONLY or
            // O_RDWR.
            case "O_ACCMODE":
                return libcore.io.OsConstants.O_ACCMODE;
            case "O_APPEND":
                return libcore.io.OsConstants.O_APPEND;
            case "O_CREAT":
                return libcore.io.OsConstants.O_CREAT;
            case "O_EXCL":
                return libcore.io.OsConstants.O_EXCL;
            case "O_NOCTTY":
                return libcore.io.OsConstants.O_NOCTTY;
            case "O_NOFOLLOW":
                return libcore.io.OsConstants.O_NOFOLLOW;
            // Stacked labels make both names fall into one return, so SOCK_NONBLOCK is answered
            // with the O_NONBLOCK field and a caller cannot tell from the result which name was
            // asked. To give another name the same value, add a label here; a second case for
            // either name would not compile.
            case "O_NONBLOCK":
            case "SOCK_NONBLOCK":
                return libcore.io.OsConstants.O_NONBLOCK;
            // The three access modes are values within the O_ACCMODE mask, not independent bits,
            // so test them as (flags & O_ACCMODE) == mode, never with a plain AND against the mode
            // alone.
            case "O_RDONLY":
                return libcore.io.OsConstants.O_RDONLY;
            case "O_RDWR":
                return libcore.io.OsConstants.O_RDWR;
            case "O_SYNC":
                return libcore.io.OsConstants.O_SYNC;
            case "O_TRUNC":
                return libcore.io.OsConstants.O_TRUNC;
            case "O_WRONLY":
                return libcore.io.OsConstants.O_WRONLY;
            // poll event names. They are bit flags: requested events are OR-ed together, and
            // returned events are tested with AND against each resolved value.
            case "POLLERR":
                return libcore.io.OsConstants.POLLERR;
            case "POLLHUP":
                return libcore.io.OsConstants.POLLHUP;
            case "POLLIN":
                return libcore.io.OsConstants.POLLIN;
            case "POLLNVAL":
                return libcore.io.OsConstants.POLLNVAL;
            case "POLLOUT":
                return libcore.io.OsConstants.POLLOUT;
            case "POLLPRI":
                return libcore.io.OsConstants.POLLPRI;
            case "POLLRDBAND":
                return libcore.io.OsConstants.POLLRDBAND;
            case "POLLRDNORM":
                return libcore.io.OsConstants.POLLRDNORM;
            case "POLLWRBAND":
                return libcore.io.OsConstants.POLLWRBAND;
            case "POLLWRNORM":
                return libcore.io.OsConstants.POLLWRNORM;
            // Memory protection names for mmap and mprotect. PROT_NONE is resolved like the
            // others; read, write and exec permissions are combined by OR.
            case "PROT_EXEC":
                return libcore.io.OsConstants.PROT_EXEC;
            case "PROT_NONE":
                return libcore.io.OsConstants.PROT_NONE;
            case "PROT_READ":
                return libcore.io.OsConstants.PROT_READ;
            case "PROT_WRITE":
                return libcore.io.OsConstants.PROT_WRITE;
            // R_OK is one of the access-check modes, with F_OK, W_OK and X_OK placed elsewhere by
            // sort order; R_OK, W_OK and X_OK may be OR-ed together.
            case "R_OK":
                return libcore.io.OsConstants.R_OK;
            // lseek origin names. They are alternatives, one per call, not flags to combine.
            case "SEEK_CUR":
                return libcore.io.OsConstants.SEEK_CUR;
            case "SEEK_END":
                return libcore.io.OsConstants.SEEK_END;
            case "SEEK_SET":
                return libcore.io.OsConstants.SEEK_SET;
            // shutdown direction names, likewise alternatives with exactly one passed per call.
            case "SHUT_RD":
                return libcore.io.OsConstants.SHUT_RD;
            case "SHUT_RDWR":
                return libcore.io.OsConstants.SHUT_RDWR;
            case "SHUT_WR":
                return libcore.io.OsConstants.SHUT_WR;
            // Signal names. Each returns libcore's signal number for the running platform, so
            // callers sending or matching signals do not need to hard-code numbers.
            case "SIGABRT":
                return libcore.io.OsConstants.SIGABRT;
            case "SIGALRM":
                return libcore.io.OsConstants.SIGALRM;
            case "SIGBUS":
                return libcore.io.OsConstants.SIGBUS;
            case "SIGCHLD":
                return libcore.io.OsConstants.SIGCHLD;
            case "SIGCONT":
                return libcore.io.OsConstants.SIGCONT;
            case "SIGFPE":
                return libcore.io.OsConstants.SIGFPE;
            case "SIGHUP":
                return libcore.io.OsConstants.SIGHUP;
            case "SIGILL":
                return libcore.io.OsConstants.SIGILL;
            case "SIGINT":
                return libcore.io.OsConstants.SIGINT;
            case "SIGIO":
                return libcore.io.OsConstants.SIGIO;
            case "SIGKILL":
                return libcore.io.OsConstants.SIGKILL;
            case "SIGPIPE":
                return libcore.io.OsConstants.SIGPIPE;
            case "SIGPROF":
                return libcore.io.OsConstants.SIGPROF;
            case "SIGPWR":
                return libcore.io.OsConstants.SIGPWR;
            case "SIGQUIT":
                return libcore.io.OsConstants.SIGQUIT;
            // SIGRTMAX and SIGRTMIN bound the real-time signal range and are returned as plain
            // ints like any other signal; a real-time signal number is built by the caller from
            // SIGRTMIN plus an offset, kept at or below SIGRTMAX.
            case "SIGRTMAX":
                return libcore.io.OsConstants.SIGRTMAX;
            case "SIGRTMIN":
                return libcore.io.OsConstants.SIGRTMIN;
            case "SIGSEGV":
                return libcore.io.OsConstants.SIGSEGV;
            case "SIGSTKFLT":
                return libcore.io.OsConstants.SIGSTKFLT;
            case "SIGSTOP":
                return libcore.io.OsConstants.SIGSTOP;
            case "SIGSYS":
                return libcore.io.OsConstants.SIGSYS;
            case "SIGTERM":
                return libcore.io.OsConstants.SIGTERM;
            case "SIGTRAP":
                return libcore.io.OsConstants.SIGTRAP;
            case "SIGTSTP":
                return libcore.io.OsConstants.SIGTSTP;
            case "SIGTTIN":
                return libcore.io.OsConstants.SIGTTIN;
            case "SIGTTOU":
                return libcore.io.OsConstants.SIGTTOU;
            case "SIGURG":
                return libcore.io.OsConstants.SIGURG;
            case "SIGUSR1":
                return libcore.io.OsConstants.SIGUSR1;
            case "SIGUSR2":
                return libcore.io.OsConstants.SIGUSR2;
            case "SIGVTALRM":
                return libcore.io.OsConstants.SIGVTALRM;
            case "SIGWINCH":
                return libcore.io.OsConstants.SIGWINCH;
            case "SIGXCPU":
                return libcore.io.OsConstants.SIGXCPU;
            case "SIGXFSZ":
                return libcore.io.OsConstants.SIGXFSZ;
            // ioctl request names for reading interface addresses and masks, resolved as single
            // values with nothing combined here.
            case "SIOCGIFADDR":
                return libcore.io.OsConstants.SIOCGIFADDR;
            case "SIOCGIFBRDADDR":
                return libcore.io.OsConstants.SIOCGIFBRDADDR;
            case "SIOCGIFDSTADDR":
                return libcore.io.OsConstants.SIOCGIFDSTADDR;
            case "SIOCGIFNETMASK":
                return libcore.io.OsConstants.SIOCGIFNETMASK;
            // Socket type names. The SOCK_NONBLOCK name handled above is a modifier OR-ed onto one
            // of these types, not a type of its own.
            case "SOCK_DGRAM":
                return libcore.io.OsConstants.SOCK_DGRAM;
            case "SOCK_RAW":
                return libcore.io.OsConstants.SOCK_RAW;
            case "SOCK_SEQPACKET":
                return libcore.io.OsConstants.SOCK_SEQPACKET;
            case "SOCK_STREAM":
                return libcore.io.OsConstants.SOCK_STREAM;
            // SOL_SOCKET is the option level to pair with the SO_ names that follow, in the same
            // way the IPPROTO_ names serve as levels for protocol options.
            case "SOL_SOCKET":
                return libcore.io.OsConstants.SOL_SOCKET;
            // Socket-level option names. Which value type each option takes, such as an int, a
            // timeout or a linger setting, is not recorded here; this method only supplies the
            // option number.
            case "SO_BINDTODEVICE":
                return libcore.io.OsConstants.SO_BINDTODEVICE;
            case "SO_BROADCAST":
                return libcore.io.OsConstants.SO_BROADCAST;
            case "SO_DEBUG":
                return libcore.io.OsConstants.SO_DEBUG;
            case "SO_DONTROUTE":
                return libcore.io.OsConstants.SO_DONTROUTE;
            case "SO_ERROR":
                return libcore.io.OsConstants.SO_ERROR;
            case "SO_KEEPALIVE":
                return libcore.io.OsConstants.SO_KEEPALIVE;
            case "SO_LINGER":
                return libcore.io.OsConstants.SO_LINGER;
            case "SO_OOBINLINE":
                return libcore.io.OsConstants.SO_OOBINLINE;
            case "SO_PASSCRED":
                return libcore.io.OsConstants.SO_PASSCRED;
            case "SO_PEERCRED":
                return libcore.io.OsConstants.SO_PEERCRED;
            case "SO_RCVBUF":
                return libcore.io.OsConstants.SO_RCVBUF;
            case "SO_RCVLOWAT":
                return libcore.io.OsConstants.SO_RCVLOWAT;
            case "SO_RCVTIMEO":
                return libcore.io.OsConstants.SO_RCVTIMEO;
            case "SO_REUSEADDR":
                return libcore.io.OsConstants.SO_REUSEADDR;
            case "SO_SNDBUF":
                return libcore.io.OsConstants.SO_SNDBUF;
            case "SO_SNDLOWAT":
                return libcore.io.OsConstants.SO_SNDLOWAT;
            case "SO_SNDTIMEO":
                return libcore.io.OsConstants.SO_SNDTIMEO;
            case "SO_TYPE":
                return libcore.io.OsConstants.SO_TYPE;
            // Standard stream descriptor numbers, resolved rather than assumed so callers take
            // them from the same source as every other name here.
            case "STDERR_FILENO":
                return libcore.io.OsConstants.STDERR_FILENO;
            case "STDIN_FILENO":
                return libcore.io.OsConstants.STDIN_FILENO;
            case "STDOUT_FILENO":
                return libcore.io.OsConstants.STDOUT_FILENO;
            // File type names for a stat mode. S_IFMT is the mask selecting the type field, so a
            // type is tested as (mode & S_IFMT) == S_IFDIR and not by AND against S_IFDIR alone,
            // because the type values are not independent bits.
            case "S_IFBLK":
                return libcore.io.OsConstants.S_IFBLK;
            case "S_IFCHR":
                return libcore.io.OsConstants.S_IFCHR;
            case "S_IFDIR":
                return libcore.io.OsConstants.S_IFDIR;
            case "S_IFIFO":
                return libcore.io.OsConstants.S_IFIFO;
            case "S_IFLNK":
                return libcore.io.OsConstants.S_IFLNK;
            case "S_IFMT":
                return libcore.io.OsConstants.S_IFMT;
            case "S_IFREG":
                return libcore.io.OsConstants.S_IFREG;
            case "S_IFSOCK":
                return libcore.io.OsConstants.S_IFSOCK;
            // Permission and special mode bits. The S_IRWX names are masks covering the read,
            // write and execute bits for one class, and individual bits are OR-ed together when
            // building a mode.
            case "S_IRGRP":
                return libcore.io.OsConstants.S_IRGRP;
            case "S_IROTH":
                return libcore.io.OsConstants.S_IROTH;
            case "S_IRUSR":
                return libcore.io.OsConstants.S_IRUSR;
            case "S_IRWXG":
                return libcore.io.OsConstants.S_IRWXG;
            case "S_IRWXO":
                return libcore.io.OsConstants.S_IRWXO;
            case "S_IRWXU":
                return libcore.io.OsConstants.S_IRWXU;
            case "S_ISGID":
                return libcore.io.OsConstants.S_ISGID;
            case "S_ISUID":
                return libcore.io.OsConstants.S_ISUID;
            case "S_ISVTX":
                return libcore.io.OsConstants.S_ISVTX;
            case "S_IWGRP":
                return libcore.io.OsConstants.S_IWGRP;
            case "S_IWOTH":
                return libcore.io.OsConstants.S_IWOTH;
            case "S_IWUSR":
                return libcore.io.OsConstants.S_IWUSR;
            case "S_IXGRP":
                return libcore.io.OsConstants.S_IXGRP;
            case "S_IXOTH":
                return libcore.io.OsConstants.S_IXOTH;
            case "S_IXUSR":
                return libcore.io.OsConstants.S_IXUSR;
            // TCP_NODELAY is a TCP-level option, used with the level obtained from IPPROTO_TCP.
            case "TCP_NODELAY":
                return libcore.io.OsConstants.TCP_NODELAY;
            // W_OK sits before the wait names because of how the strings happen to be ordered
            // here; position has no effect on string switch matching.
            case "W_OK":
                return libcore.io.OsConstants.W_OK;
            // Option names for the wait family of calls. They are bit flags OR-ed into the options
            // argument.
            case "WCONTINUED":
                return libcore.io.OsConstants.WCONTINUED;
            case "WEXITED":
                return libcore.io.OsConstants.WEXITED;
            case "WNOHANG":
                return libcore.io.OsConstants.WNOHANG;
            case "WNOWAIT":
                return libcore.io.OsConstants.WNOWAIT;
            case "WSTOPPED":
                return libcore.io.OsConstants.WSTOPPED;
            case "WUNTRACED":
                return libcore.io.OsConstants.WUNTRACED;
            // X_OK completes the access-check modes begun with F_OK and R_OK above.
            case "X_OK":
                return libcore.io.OsConstants.X_OK;
            // sysconf query names. Each returns the selector passed to sysconf, not the limit or
            // setting itself, so a caller still has to query the system with the resolved value to
            // learn, say, the page size.
            case "_SC_2_CHAR_TERM":
                return libcore.io.OsConstants._SC_2_CHAR_TERM;
            case "_SC_2_C_BIND":
                return libcore.io.OsConstants._SC_2_C_BIND;
            case "_SC_2_C_DEV":
                return libcore.io.OsConstants._SC_2_C_DEV;
            case "_SC_2_C_VERSION":
                return libcore.io.OsConstants._SC_2_C_VERSION;
            case "_SC_2_FORT_DEV":
                return libcore.io.OsConstants._SC_2_FORT_DEV;
            case "_SC_2_FORT_RUN":
                return libcore.io.OsConstants._SC_2_FORT_RUN;
            case "_SC_2_LOCALEDEF":
                return libcore.io.OsConstants._SC_2_LOCALEDEF;
            case "_SC_2_SW_DEV":
                return libcore.io.OsConstants._SC_2_SW_DEV;
            case "_SC_2_UPE":
                return libcore.io.OsConstants._SC_2_UPE;
            case "_SC_2_VERSION":
                return libcore.io.OsConstants._SC_2_VERSION;
            case "_SC_AIO_LISTIO_MAX":
                return libcore.io.OsConstants._SC_AIO_LISTIO_MAX;
            case "_SC_AIO_MAX":
                return libcore.io.OsConstants._SC_AIO_MAX;
            case "_SC_AIO_PRIO_DELTA_MAX":
                return libcore.io.OsConstants._SC_AIO_PRIO_DELTA_MAX;
            case "_SC_ARG_MAX":
                return libcore.io.OsConstants._SC_ARG_MAX;
            case "_SC_ASYNCHRONOUS_IO":
                return libcore.io.OsConstants._SC_ASYNCHRONOUS_IO;
            case "_SC_ATEXIT_MAX":
                return libcore.io.OsConstants._SC_ATEXIT_MAX;
            case "_SC_AVPHYS_PAGES":
                return libcore.io.OsConstants._SC_AVPHYS_PAGES;
            case "_SC_BC_BASE_MAX":
                return libcore.io.OsConstants._SC_BC_BASE_MAX;
            case "_SC_BC_DIM_MAX":
                return libcore.io.OsConstants._SC_BC_DIM_MAX;
            case "_SC_BC_SCALE_MAX":
                return libcore.io.OsConstants._SC_BC_SCALE_MAX;
            case "_SC_BC_STRING_MAX":
                return libcore.io.OsConstants._SC_BC_STRING_MAX;
            case "_SC_CHILD_MAX":
                return libcore.io.OsConstants._SC_CHILD_MAX;
            case "_SC_CLK_TCK":
                return libcore.io.OsConstants._SC_CLK_TCK;
            case "_SC_COLL_WEIGHTS_MAX":
                return libcore.io.OsConstants._SC_COLL_WEIGHTS_MAX;
            case "_SC_DELAYTIMER_MAX":
                return libcore.io.OsConstants._SC_DELAYTIMER_MAX;
            case "_SC_EXPR_NEST_MAX":
                return libcore.io.OsConstants._SC_EXPR_NEST_MAX;
            case "_SC_FSYNC":
                return libcore.io.OsConstants._SC_FSYNC;
            case "_SC_GETGR_R_SIZE_MAX":
                return libcore.io.OsConstants._SC_GETGR_R_SIZE_MAX;
            case "_SC_GETPW_R_SIZE_MAX":
                return libcore.io.OsConstants._SC_GETPW_R_SIZE_MAX;
            case "_SC_IOV_MAX":
                return libcore.io.OsConstants._SC_IOV_MAX;
            case "_SC_JOB_CONTROL":
                return libcore.io.OsConstants._SC_JOB_CONTROL;
            case "_SC_LINE_MAX":
                return libcore.io.OsConstants._SC_LINE_MAX;
            case "_SC_LOGIN_NAME_MAX":
                return libcore.io.OsConstants._SC_LOGIN_NAME_MAX;
            case "_SC_MAPPED_FILES":
                return libcore.io.OsConstants._SC_MAPPED_FILES;
            case "_SC_MEMLOCK":
                return libcore.io.OsConstants._SC_MEMLOCK;
            case "_SC_MEMLOCK_RANGE":
                return libcore.io.OsConstants._SC_MEMLOCK_RANGE;
            case "_SC_MEMORY_PROTECTION":
                return libcore.io.OsConstants._SC_MEMORY_PROTECTION;
            case "_SC_MESSAGE_PASSING":
                return libcore.io.OsConstants._SC_MESSAGE_PASSING;
            case "_SC_MQ_OPEN_MAX":
                return libcore.io.OsConstants._SC_MQ_OPEN_MAX;
            case "_SC_MQ_PRIO_MAX":
                return libcore.io.OsConstants._SC_MQ_PRIO_MAX;
            case "_SC_NGROUPS_MAX":
                return libcore.io.OsConstants._SC_NGROUPS_MAX;
            case "_SC_NPROCESSORS_CONF":
                return libcore.io.OsConstants._SC_NPROCESSORS_CONF;
            case "_SC_NPROCESSORS_ONLN":
                return libcore.io.OsConstants._SC_NPROCESSORS_ONLN;
            case "_SC_OPEN_MAX":
                return libcore.io.OsConstants._SC_OPEN_MAX;
            // _SC_PAGESIZE and _SC_PAGE_SIZE are two separate cases each reading its own field,
            // unlike the SOCK_NONBLOCK alias above, so either spelling works as long as libcore
            // defines both fields.
            case "_SC_PAGESIZE":
                return libcore.io.OsConstants._SC_PAGESIZE;
            case "_SC_PAGE_SIZE":
                return libcore.io.OsConstants._SC_PAGE_SIZE;
            case "_SC_PASS_MAX":
                return libcore.io.OsConstants._SC_PASS_MAX;
            case "_SC_PHYS_PAGES":
                return libcore.io.OsConstants._SC_PHYS_PAGES;
            case "_SC_PRIORITIZED_IO":
                return libcore.io.OsConstants._SC_PRIORITIZED_IO;
            case "_SC_PRIORITY_SCHEDULING":
                return libcore.io.OsConstants._SC_PRIORITY_SCHEDULING;
            case "_SC_REALTIME_SIGNALS":
                return libcore.io.OsConstants._SC_REALTIME_SIGNALS;
            case "_SC_RE_DUP_MAX":
                return libcore.io.OsConstants._SC_RE_DUP_MAX;
            case "_SC_RTSIG_MAX":
                return libcore.io.OsConstants._SC_RTSIG_MAX;
            case "_SC_SAVED_IDS":
                return libcore.io.OsConstants._SC_SAVED_IDS;
            case "_SC_SEMAPHORES":
                return libcore.io.OsConstants._SC_SEMAPHORES;
            case "_SC_SEM_NSEMS_MAX":
                return libcore.io.OsConstants._SC_SEM_NSEMS_MAX;
            case "_SC_SEM_VALUE_MAX":
                return libcore.io.OsConstants._SC_SEM_VALUE_MAX;
            case "_SC_SHARED_MEMORY_OBJECTS":
                return libcore.io.OsConstants._SC_SHARED_MEMORY_OBJECTS;
            case "_SC_SIGQUEUE_MAX":
                return libcore.io.OsConstants._SC_SIGQUEUE_MAX;
            case "_SC_STREAM_MAX":
                return libcore.io.OsConstants._SC_STREAM_MAX;
            case "_SC_SYNCHRONIZED_IO":
                return libcore.io.OsConstants._SC_SYNCHRONIZED_IO;
            case "_SC_THREADS":
                return libcore.io.OsConstants._SC_THREADS;
            case "_SC_THREAD_ATTR_STACKADDR":
                return libcore.io.OsConstants._SC_THREAD_ATTR_STACKADDR;
            case "_SC_THREAD_ATTR_STACKSIZE":
                return libcore.io.OsConstants._SC_THREAD_ATTR_STACKSIZE;
            case "_SC_THREAD_DESTRUCTOR_ITERATIONS":
                return libcore.io.OsConstants._SC_THREAD_DESTRUCTOR_ITERATIONS;
            case "_SC_THREAD_KEYS_MAX":
                return libcore.io.OsConstants._SC_THREAD_KEYS_MAX;
            case "_SC_THREAD_PRIO_INHERIT":
                return libcore.io.OsConstants._SC_THREAD_PRIO_INHERIT;
            case "_SC_THREAD_PRIO_PROTECT":
                return libcore.io.OsConstants._SC_THREAD_PRIO_PROTECT;
            // _SC_THREAD_PRIORITY_SCHEDULING comes after _SC_THREAD_PRIO_PROTECT here, out of sort
            // order; that does not change matching, but a maintainer searching by sort order
            // should check both places before adding a name.
            case "_SC_THREAD_PRIORITY_SCHEDULING":
                return libcore.io.OsConstants._SC_THREAD_PRIORITY_SCHEDULING;
            case "_SC_THREAD_SAFE_FUNCTIONS":
                return libcore.io.OsConstants._SC_THREAD_SAFE_FUNCTIONS;
            case "_SC_THREAD_STACK_MIN":
                return libcore.io.OsConstants._SC_THREAD_STACK_MIN;
            case "_SC_THREAD_THREADS_MAX":
                return libcore.io.OsConstants._SC_THREAD_THREADS_MAX;
            case "_SC_TIMERS":
                return libcore.io.OsConstants._SC_TIMERS;
            case "_SC_TIMER_MAX":
                return libcore.io.OsConstants._SC_TIMER_MAX;
            case "_SC_TTY_NAME_MAX":
                return libcore.io.OsConstants._SC_TTY_NAME_MAX;
            case "_SC_TZNAME_MAX":
                return libcore.io.OsConstants._SC_TZNAME_MAX;
            case "_SC_VERSION":
                return libcore.io.OsConstants._SC_VERSION;
            // XBS5 programming-environment queries, resolved like the other sysconf names to
            // selectors for sysconf.
            case "_SC_XBS5_ILP32_OFF32":
                return libcore.io.OsConstants._SC_XBS5_ILP32_OFF32;
            case "_SC_XBS5_ILP32_OFFBIG":
                return libcore.io.OsConstants._SC_XBS5_ILP32_OFFBIG;
            case "_SC_XBS5_LP64_OFF64":
                return libcore.io.OsConstants._SC_XBS5_LP64_OFF64;
            case "_SC_XBS5_LPBIG_OFFBIG":
                return libcore.io.OsConstants._SC_XBS5_LPBIG_OFFBIG;
            case "_SC_XOPEN_CRYPT":
                return libcore.io.OsConstants._SC_XOPEN_CRYPT;
            case "_SC_XOPEN_ENH_I18N":
                return libcore.io.OsConstants._SC_XOPEN_ENH_I18N;
            case "_SC_XOPEN_LEGACY":
                return libcore.io.OsConstants._SC_XOPEN_LEGACY;
            case "_SC_XOPEN_REALTIME":
                return libcore.io.OsConstants._SC_XOPEN_REALTIME;
            case "_SC_XOPEN_REALTIME_THREADS":
                return libcore.io.OsConstants._SC_XOPEN_REALTIME_THREADS;
            case "_SC_XOPEN_SHM":
                return libcore.io.OsConstants._SC_XOPEN_SHM;
            case "_SC_XOPEN_UNIX":
                return libcore.io.OsConstants._SC_XOPEN_UNIX;
            case "_SC_XOPEN_VERSION":
                return libcore.io.OsConstants._SC_XOPEN_VERSION;
            case "_SC_XOPEN_XCU_VERSION":
                return libcore.io.OsConstants._SC_XOPEN_XCU_VERSION;
            // Any string not matched above, including misspellings, other letter case and names
            // libcore has but this switch lacks, ends here and returns -1 with no exception or
            // logging. Callers that need to tell an unknown name apart must check for -1
            // themselves.
            default:
                return -1;
        }
    }

    /**
     * Takes no argument and reads no instance state, so repeated calls make the same libcore
     * request.
     */
    @Override
    public final String getErrnoName() {
        // The argument is the literal 0, so the name returned is libcore's name for errno value 0,
        // whatever the last failing call set errno to.
        return libcore.io.OsConstants.errnoName(0);
    }
}
