/*
 * Translates the names of POSIX and Linux constants, given as strings, into the int values that
 * the Android platform publishes in android.system.OsConstants, as an implementation of this
 * package's OsConstants interface. A caller passes a name such as "EACCES" to getConstantValue.
 * The method picks a case by exact, case-sensitive string match and returns that platform field's
 * value, or -1 when no case matches. The class has no fields, so instances share no state and
 * calls need no particular order. getErrnoName stands apart from the name table and asks the
 * platform for the name of errno 0.
 */
package androidx.system;

/**
 * Answers both lookups declared by the OsConstants supertype by reading the platform's static
 * fields. The class is package-private, so only code in androidx.system can name it directly. With
 * no instance state, every instance gives the same answers.
 */
class OsConstantsApi21 implements OsConstants {

    /**
     * Takes no arguments and does no setup, so an instance is ready for lookups as soon as it is
     * constructed.
     */
    public OsConstantsApi21() {}

    // Maps a constant's name to its value; unknown names yield -1.
    @Override
    public int getConstantValue(String name) {
        // A switch on a String compares the hash first and then calls equals, so a match must be
        // exact. For example, "eacces" or "EACCES " with a trailing space falls through to default
        // and returns -1. A null name throws NullPointerException from the switch itself, before
        // default is reached. The compiler rejects duplicate labels, so the order of the cases
        // never changes a result, and a new name can be added anywhere in the list.
        switch (name) {
            // These are errno codes that failing system calls set. An
            // android.system.ErrnoException carries one of them in its errno field, so a caller
            // can test whether e.errno equals getConstantValue("EAGAIN") rather than hard-coding a
            // number that the platform defines.
            case "E2BIG": return android.system.OsConstants.E2BIG;
            case "EACCES": return android.system.OsConstants.EACCES;
            case "EADDRINUSE": return android.system.OsConstants.EADDRINUSE;
            case "EADDRNOTAVAIL": return android.system.OsConstants.EADDRNOTAVAIL;
            case "EAFNOSUPPORT": return android.system.OsConstants.EAFNOSUPPORT;
            case "EAGAIN": return android.system.OsConstants.EAGAIN;
            case "EALREADY": return android.system.OsConstants.EALREADY;
            case "EBADF": return android.system.OsConstants.EBADF;
            case "EBADMSG": return android.system.OsConstants.EBADMSG;
            case "EBUSY": return android.system.OsConstants.EBUSY;
            case "ECANCELED": return android.system.OsConstants.ECANCELED;
            case "ECHILD": return android.system.OsConstants.ECHILD;
            case "ECONNABORTED": return android.system.OsConstants.ECONNABORTED;
            case "ECONNREFUSED": return android.system.OsConstants.ECONNREFUSED;
            case "ECONNRESET": return android.system.OsConstants.ECONNRESET;
            case "EDEADLK": return android.system.OsConstants.EDEADLK;
            case "EDESTADDRREQ": return android.system.OsConstants.EDESTADDRREQ;
            case "EDOM": return android.system.OsConstants.EDOM;
            case "EDQUOT": return android.system.OsConstants.EDQUOT;
            case "EEXIST": return android.system.OsConstants.EEXIST;
            case "EFAULT": return android.system.OsConstants.EFAULT;
            case "EFBIG": return android.system.OsConstants.EFBIG;
            case "EHOSTUNREACH": return android.system.OsConstants.EHOSTUNREACH;
            case "EIDRM": return android.system.OsConstants.EIDRM;
            case "EILSEQ": return android.system.OsConstants.EILSEQ;
            case "EINPROGRESS": return android.system.OsConstants.EINPROGRESS;
            case "EINTR": return android.system.OsConstants.EINTR;
            case "EINVAL": return android.system.OsConstants.EINVAL;
            case "EIO": return android.system.OsConstants.EIO;
            case "EISCONN": return android.system.OsConstants.EISCONN;
            case "EISDIR": return android.system.OsConstants.EISDIR;
            case "ELOOP": return android.system.OsConstants.ELOOP;
            case "EMFILE": return android.system.OsConstants.EMFILE;
            case "EMLINK": return android.system.OsConstants.EMLINK;
            case "EMSGSIZE": return android.system.OsConstants.EMSGSIZE;
            case "EMULTIHOP": return android.system.OsConstants.EMULTIHOP;
            case "ENAMETOOLONG": return android.system.OsConstants.ENAMETOOLONG;
            case "ENETDOWN": return android.system.OsConstants.ENETDOWN;
            case "ENETRESET": return android.system.OsConstants.ENETRESET;
            case "ENETUNREACH": return android.system.OsConstants.ENETUNREACH;
            case "ENFILE": return android.system.OsConstants.ENFILE;
            case "ENOBUFS": return android.system.OsConstants.ENOBUFS;
            case "ENODATA": return android.system.OsConstants.ENODATA;
            case "ENODEV": return android.system.OsConstants.ENODEV;
            case "ENOENT": return android.system.OsConstants.ENOENT;
            case "ENOEXEC": return android.system.OsConstants.ENOEXEC;
            case "ENOLCK": return android.system.OsConstants.ENOLCK;
            case "ENOLINK": return android.system.OsConstants.ENOLINK;
            case "ENOMEM": return android.system.OsConstants.ENOMEM;
            case "ENOMSG": return android.system.OsConstants.ENOMSG;
            case "ENOPROTOOPT": return android.system.OsConstants.ENOPROTOOPT;
            case "ENOSPC": return android.system.OsConstants.ENOSPC;
            case "ENOSR": return android.system.OsConstants.ENOSR;
            case "ENOSTR": return android.system.OsConstants.ENOSTR;
            case "ENOSYS": return android.system.OsConstants.ENOSYS;
            case "ENOTCONN": return android.system.OsConstants.ENOTCONN;
            case "ENOTDIR": return android.system.OsConstants.ENOTDIR;
            case "ENOTEMPTY": return android.system.OsConstants.ENOTEMPTY;
            case "ENOTSOCK": return android.system.OsConstants.ENOTSOCK;
            // ENOTSUP here and EOPNOTSUPP below each read their own platform field. This table
            // does not decide whether the two are equal, so code that must handle either error
            // should compare against both lookups.
            case "ENOTSUP": return android.system.OsConstants.ENOTSUP;
            case "ENOTTY": return android.system.OsConstants.ENOTTY;
            case "ENXIO": return android.system.OsConstants.ENXIO;
            case "EOPNOTSUPP": return android.system.OsConstants.EOPNOTSUPP;
            case "EOVERFLOW": return android.system.OsConstants.EOVERFLOW;
            case "EPERM": return android.system.OsConstants.EPERM;
            case "EPIPE": return android.system.OsConstants.EPIPE;
            case "EPROTO": return android.system.OsConstants.EPROTO;
            case "EPROTONOSUPPORT": return android.system.OsConstants.EPROTONOSUPPORT;
            case "EPROTOTYPE": return android.system.OsConstants.EPROTOTYPE;
            case "ERANGE": return android.system.OsConstants.ERANGE;
            case "EROFS": return android.system.OsConstants.EROFS;
            case "ESPIPE": return android.system.OsConstants.ESPIPE;
            case "ESRCH": return android.system.OsConstants.ESRCH;
            case "ESTALE": return android.system.OsConstants.ESTALE;
            case "ETIME": return android.system.OsConstants.ETIME;
            case "ETIMEDOUT": return android.system.OsConstants.ETIMEDOUT;
            case "ETXTBSY": return android.system.OsConstants.ETXTBSY;
            case "EXDEV": return android.system.OsConstants.EXDEV;

            // These are getaddrinfo and getnameinfo error codes, a set separate from errno. The
            // returned int carries no tag saying which set a name came from, so the caller must
            // already know whether it is holding an EAI value or an errno value before comparing.
            case "EAI_AGAIN": return android.system.OsConstants.EAI_AGAIN;
            case "EAI_BADFLAGS": return android.system.OsConstants.EAI_BADFLAGS;
            case "EAI_FAIL": return android.system.OsConstants.EAI_FAIL;
            case "EAI_FAMILY": return android.system.OsConstants.EAI_FAMILY;
            case "EAI_MEMORY": return android.system.OsConstants.EAI_MEMORY;
            case "EAI_NODATA": return android.system.OsConstants.EAI_NODATA;
            case "EAI_NONAME": return android.system.OsConstants.EAI_NONAME;
            case "EAI_OVERFLOW": return android.system.OsConstants.EAI_OVERFLOW;
            case "EAI_SERVICE": return android.system.OsConstants.EAI_SERVICE;
            case "EAI_SOCKTYPE": return android.system.OsConstants.EAI_SOCKTYPE;
            case "EAI_SYSTEM": return android.system.OsConstants.EAI_SYSTEM;

            // Address families, as passed to socket() and found in socket addresses. AF_UNSPEC in
            // getaddrinfo hints asks for results of any family.
            case "AF_INET": return android.system.OsConstants.AF_INET;
            case "AF_INET6": return android.system.OsConstants.AF_INET6;
            case "AF_UNIX": return android.system.OsConstants.AF_UNIX;
            case "AF_UNSPEC": return android.system.OsConstants.AF_UNSPEC;
            // AI_* flags go into the hints for getaddrinfo and are combined with bitwise OR.
            // AI_PASSIVE, for example, asks for addresses suitable for binding a listening socket.
            case "AI_ADDRCONFIG": return android.system.OsConstants.AI_ADDRCONFIG;
            case "AI_ALL": return android.system.OsConstants.AI_ALL;
            case "AI_CANONNAME": return android.system.OsConstants.AI_CANONNAME;
            case "AI_NUMERICHOST": return android.system.OsConstants.AI_NUMERICHOST;
            case "AI_NUMERICSERV": return android.system.OsConstants.AI_NUMERICSERV;
            case "AI_PASSIVE": return android.system.OsConstants.AI_PASSIVE;
            case "AI_V4MAPPED": return android.system.OsConstants.AI_V4MAPPED;
            // FD_CLOEXEC is a descriptor flag read with F_GETFD and written with F_SETFD. It is a
            // different flag space from the O_* status flags handled by F_GETFL and F_SETFL, so
            // mixing the two pairs sets or tests the wrong bits.
            case "FD_CLOEXEC": return android.system.OsConstants.FD_CLOEXEC;
            case "F_DUPFD": return android.system.OsConstants.F_DUPFD;
            case "F_GETFD": return android.system.OsConstants.F_GETFD;
            case "F_GETFL": return android.system.OsConstants.F_GETFL;
            // Each F_*LK command appears in a plain form and a 64 form. Both forms read separate
            // platform fields, and the caller chooses which to pass to fcntl.
            case "F_GETLK64": return android.system.OsConstants.F_GETLK64;
            case "F_GETLK": return android.system.OsConstants.F_GETLK;
            case "F_GETOWN": return android.system.OsConstants.F_GETOWN;
            case "F_OK": return android.system.OsConstants.F_OK;
            // F_RDLCK, F_WRLCK and F_UNLCK are lock types stored in a struct flock, not fcntl
            // commands. They are used together with F_SETLK, F_SETLKW or F_GETLK.
            case "F_RDLCK": return android.system.OsConstants.F_RDLCK;
            case "F_SETFD": return android.system.OsConstants.F_SETFD;
            case "F_SETFL": return android.system.OsConstants.F_SETFL;
            case "F_SETLK64": return android.system.OsConstants.F_SETLK64;
            case "F_SETLKW64": return android.system.OsConstants.F_SETLKW64;
            case "F_SETLK": return android.system.OsConstants.F_SETLK;
            case "F_SETLKW": return android.system.OsConstants.F_SETLKW;
            case "F_SETOWN": return android.system.OsConstants.F_SETOWN;
            case "F_UNLCK": return android.system.OsConstants.F_UNLCK;
            case "F_WRLCK": return android.system.OsConstants.F_WRLCK;
            // These are interface flag bits, which are tested with a mask. For example, (flags &
            // getConstantValue("IFF_UP")) != 0 checks whether an interface is up.
            case "IFF_ALLMULTI": return android.system.OsConstants.IFF_ALLMULTI;
            case "IFF_AUTOMEDIA": return android.system.OsConstants.IFF_AUTOMEDIA;
            case "IFF_BROADCAST": return android.system.OsConstants.IFF_BROADCAST;
            case "IFF_DEBUG": return android.system.OsConstants.IFF_DEBUG;
            case "IFF_DYNAMIC": return android.system.OsConstants.IFF_DYNAMIC;
            case "IFF_LOOPBACK": return android.system.OsConstants.IFF_LOOPBACK;
            case "IFF_MASTER": return android.system.OsConstants.IFF_MASTER;
            case "IFF_MULTICAST": return android.system.OsConstants.IFF_MULTICAST;
            case "IFF_NOARP": return android.system.OsConstants.IFF_NOARP;
            case "IFF_NOTRAILERS": return android.system.OsConstants.IFF_NOTRAILERS;
            case "IFF_POINTOPOINT": return android.system.OsConstants.IFF_POINTOPOINT;
            case "IFF_PORTSEL": return android.system.OsConstants.IFF_PORTSEL;
            case "IFF_PROMISC": return android.system.OsConstants.IFF_PROMISC;
            case "IFF_RUNNING": return android.system.OsConstants.IFF_RUNNING;
            case "IFF_SLAVE": return android.system.OsConstants.IFF_SLAVE;
            case "IFF_UP": return android.system.OsConstants.IFF_UP;
            // The IPPROTO_* values serve both as protocol numbers for socket() and as the level
            // argument of get/setsockopt. IPPROTO_IP pairs with the IP_* options, IPPROTO_IPV6
            // with IPV6_*, and IPPROTO_TCP with TCP_NODELAY.
            case "IPPROTO_ICMP": return android.system.OsConstants.IPPROTO_ICMP;
            case "IPPROTO_ICMPV6": return android.system.OsConstants.IPPROTO_ICMPV6;
            case "IPPROTO_IP": return android.system.OsConstants.IPPROTO_IP;
            case "IPPROTO_IPV6": return android.system.OsConstants.IPPROTO_IPV6;
            case "IPPROTO_RAW": return android.system.OsConstants.IPPROTO_RAW;
            case "IPPROTO_TCP": return android.system.OsConstants.IPPROTO_TCP;
            case "IPPROTO_UDP": return android.system.OsConstants.IPPROTO_UDP;
            // These are IPv4 socket options, valid with level IPPROTO_IP. Passing them with
            // another level makes the option number mean something else or fail.
            case "IP_MULTICAST_IF": return android.system.OsConstants.IP_MULTICAST_IF;
            case "IP_MULTICAST_LOOP": return android.system.OsConstants.IP_MULTICAST_LOOP;
            case "IP_MULTICAST_TTL": return android.system.OsConstants.IP_MULTICAST_TTL;
            case "IP_TOS": return android.system.OsConstants.IP_TOS;
            case "IP_TTL": return android.system.OsConstants.IP_TTL;
            // These are IPv6 socket options for level IPPROTO_IPV6. The IPV6_RECV* names ask the
            // kernel to attach the matching ancillary data to received messages.
            case "IPV6_CHECKSUM": return android.system.OsConstants.IPV6_CHECKSUM;
            case "IPV6_MULTICAST_HOPS": return android.system.OsConstants.IPV6_MULTICAST_HOPS;
            case "IPV6_MULTICAST_IF": return android.system.OsConstants.IPV6_MULTICAST_IF;
            case "IPV6_MULTICAST_LOOP": return android.system.OsConstants.IPV6_MULTICAST_LOOP;
            case "IPV6_RECVDSTOPTS": return android.system.OsConstants.IPV6_RECVDSTOPTS;
            case "IPV6_RECVHOPLIMIT": return android.system.OsConstants.IPV6_RECVHOPLIMIT;
            case "IPV6_RECVHOPOPTS": return android.system.OsConstants.IPV6_RECVHOPOPTS;
            case "IPV6_RECVPKTINFO": return android.system.OsConstants.IPV6_RECVPKTINFO;
            case "IPV6_RECVRTHDR": return android.system.OsConstants.IPV6_RECVRTHDR;
            case "IPV6_RECVTCLASS": return android.system.OsConstants.IPV6_RECVTCLASS;
            case "IPV6_TCLASS": return android.system.OsConstants.IPV6_TCLASS;
            case "IPV6_UNICAST_HOPS": return android.system.OsConstants.IPV6_UNICAST_HOPS;
            case "IPV6_V6ONLY": return android.system.OsConstants.IPV6_V6ONLY;
            // mmap flags. POSIX requires exactly one of MAP_SHARED or MAP_PRIVATE in each mapping.
            // MAP_FIXED may be OR-ed onto either of them.
            case "MAP_FIXED": return android.system.OsConstants.MAP_FIXED;
            case "MAP_PRIVATE": return android.system.OsConstants.MAP_PRIVATE;
            case "MAP_SHARED": return android.system.OsConstants.MAP_SHARED;
            // Multicast group join and leave options, which take a group request structure rather
            // than a plain int.
            case "MCAST_JOIN_GROUP": return android.system.OsConstants.MCAST_JOIN_GROUP;
            case "MCAST_LEAVE_GROUP": return android.system.OsConstants.MCAST_LEAVE_GROUP;
            // Flags for mlockall, which can be OR-ed together to lock current mappings, future
            // mappings, or both.
            case "MCL_CURRENT": return android.system.OsConstants.MCL_CURRENT;
            case "MCL_FUTURE": return android.system.OsConstants.MCL_FUTURE;
            // These are flags for send and recv calls, combined with OR. MSG_PEEK returns data
            // without removing it from the queue, and MSG_TRUNC and MSG_CTRUNC come back in
            // received message flags to report truncated data or control data.
            case "MSG_CTRUNC": return android.system.OsConstants.MSG_CTRUNC;
            case "MSG_DONTROUTE": return android.system.OsConstants.MSG_DONTROUTE;
            case "MSG_EOR": return android.system.OsConstants.MSG_EOR;
            case "MSG_OOB": return android.system.OsConstants.MSG_OOB;
            case "MSG_PEEK": return android.system.OsConstants.MSG_PEEK;
            case "MSG_TRUNC": return android.system.OsConstants.MSG_TRUNC;
            case "MSG_WAITALL": return android.system.OsConstants.MSG_WAITALL;
            // msync flags. POSIX does not allow MS_SYNC and MS_ASYNC together, and MS_INVALIDATE
            // may be added to either.
            case "MS_ASYNC": return android.system.OsConstants.MS_ASYNC;
            case "MS_INVALIDATE": return android.system.OsConstants.MS_INVALIDATE;
            case "MS_SYNC": return android.system.OsConstants.MS_SYNC;
            // getnameinfo flags, combined with OR. NI_NAMEREQD turns a missing host name into an
            // error instead of a numeric fallback.
            case "NI_DGRAM": return android.system.OsConstants.NI_DGRAM;
            case "NI_NAMEREQD": return android.system.OsConstants.NI_NAMEREQD;
            case "NI_NOFQDN": return android.system.OsConstants.NI_NOFQDN;
            case "NI_NUMERICHOST": return android.system.OsConstants.NI_NUMERICHOST;
            case "NI_NUMERICSERV": return android.system.OsConstants.NI_NUMERICSERV;
            // O_* open flags are combined with OR, except for the access mode. O_ACCMODE is a mask
            // for the O_RDONLY, O_WRONLY and O_RDWR field, so code should test (flags & O_ACCMODE)
            // == O_RDONLY. A plain AND test does not work, because it cannot detect an access mode
            // whose value is zero.
            case "O_ACCMODE": return android.system.OsConstants.O_ACCMODE;
            case "O_APPEND": return android.system.OsConstants.O_APPEND;
            case "O_CREAT": return android.system.OsConstants.O_CREAT;
            case "O_EXCL": return android.system.OsConstants.O_EXCL;
            case "O_NOCTTY": return android.system.OsConstants.O_NOCTTY;
            case "O_NOFOLLOW": return android.system.OsConstants.O_NOFOLLOW;
            // This is the only shared label in the table. SOCK_NONBLOCK has no statement of its
            // own and falls into the O_NONBLOCK case, so both names return the O_NONBLOCK field. A
            // caller that ORs the SOCK_NONBLOCK result into a socket type is setting that bit.
            case "SOCK_NONBLOCK":
            case "O_NONBLOCK": return android.system.OsConstants.O_NONBLOCK;
            case "O_RDONLY": return android.system.OsConstants.O_RDONLY;
            case "O_RDWR": return android.system.OsConstants.O_RDWR;
            case "O_SYNC": return android.system.OsConstants.O_SYNC;
            case "O_TRUNC": return android.system.OsConstants.O_TRUNC;
            case "O_WRONLY": return android.system.OsConstants.O_WRONLY;
            // Memory protection bits for mmap and mprotect, combined with OR, such as PROT_READ |
            // PROT_WRITE. PROT_NONE means no access and is not meant to be OR-ed with the others.
            case "PROT_EXEC": return android.system.OsConstants.PROT_EXEC;
            case "PROT_NONE": return android.system.OsConstants.PROT_NONE;
            case "PROT_READ": return android.system.OsConstants.PROT_READ;
            case "PROT_WRITE": return android.system.OsConstants.PROT_WRITE;
            // R_OK, W_OK and X_OK are access() mode bits that callers OR together. F_OK, listed
            // earlier, only tests whether the file exists and is used on its own.
            case "R_OK": return android.system.OsConstants.R_OK;

            // The whence argument of lseek chooses the base that the offset is added to: the
            // start, the current position or the end. For example, seeking by offset 0 from
            // SEEK_END returns the file's size.
            case "SEEK_CUR": return android.system.OsConstants.SEEK_CUR;
            case "SEEK_END": return android.system.OsConstants.SEEK_END;
            case "SEEK_SET": return android.system.OsConstants.SEEK_SET;

            // The how argument of shutdown: SHUT_RD stops further receives, SHUT_WR stops further
            // sends, and SHUT_RDWR stops both.
            case "SHUT_RD": return android.system.OsConstants.SHUT_RD;
            case "SHUT_RDWR": return android.system.OsConstants.SHUT_RDWR;
            case "SHUT_WR": return android.system.OsConstants.SHUT_WR;
            // ioctl request codes that read one address of a named interface: its own address,
            // broadcast address, point-to-point peer address or netmask.
            case "SIOCGIFADDR": return android.system.OsConstants.SIOCGIFADDR;
            case "SIOCGIFBRDADDR": return android.system.OsConstants.SIOCGIFBRDADDR;
            case "SIOCGIFDSTADDR": return android.system.OsConstants.SIOCGIFDSTADDR;
            case "SIOCGIFNETMASK": return android.system.OsConstants.SIOCGIFNETMASK;
            // Socket types for the second argument of socket(). SOCK_NONBLOCK, answered above
            // through O_NONBLOCK, may be OR-ed into them.
            case "SOCK_DGRAM": return android.system.OsConstants.SOCK_DGRAM;
            case "SOCK_RAW": return android.system.OsConstants.SOCK_RAW;
            case "SOCK_SEQPACKET": return android.system.OsConstants.SOCK_SEQPACKET;
            case "SOCK_STREAM": return android.system.OsConstants.SOCK_STREAM;
            // SOL_SOCKET is the level to use with all the SO_* options that follow. Pairing an
            // SO_* option with an IPPROTO_* level instead refers to a different option.
            case "SOL_SOCKET": return android.system.OsConstants.SOL_SOCKET;
            case "SO_BINDTODEVICE": return android.system.OsConstants.SO_BINDTODEVICE;
            case "SO_BROADCAST": return android.system.OsConstants.SO_BROADCAST;
            case "SO_DEBUG": return android.system.OsConstants.SO_DEBUG;
            case "SO_DONTROUTE": return android.system.OsConstants.SO_DONTROUTE;
            case "SO_ERROR": return android.system.OsConstants.SO_ERROR;
            case "SO_KEEPALIVE": return android.system.OsConstants.SO_KEEPALIVE;
            // SO_LINGER takes a linger structure, SO_RCVTIMEO and SO_SNDTIMEO take time values,
            // and SO_PEERCRED returns credentials. These are not plain ints.
            case "SO_LINGER": return android.system.OsConstants.SO_LINGER;
            case "SO_OOBINLINE": return android.system.OsConstants.SO_OOBINLINE;
            case "SO_PASSCRED": return android.system.OsConstants.SO_PASSCRED;
            case "SO_PEERCRED": return android.system.OsConstants.SO_PEERCRED;
            case "SO_RCVBUF": return android.system.OsConstants.SO_RCVBUF;
            case "SO_RCVLOWAT": return android.system.OsConstants.SO_RCVLOWAT;
            case "SO_RCVTIMEO": return android.system.OsConstants.SO_RCVTIMEO;
            case "SO_REUSEADDR": return android.system.OsConstants.SO_REUSEADDR;
            case "SO_SNDBUF": return android.system.OsConstants.SO_SNDBUF;
            case "SO_SNDLOWAT": return android.system.OsConstants.SO_SNDLOWAT;
            case "SO_SNDTIMEO": return android.system.OsConstants.SO_SNDTIMEO;
            case "SO_TYPE": return android.system.OsConstants.SO_TYPE;
            // The S_IF* values are file type codes, not single bits, so some types share bits. A
            // test like mode & S_IFDIR can therefore match other types. Compare (mode & S_IFMT) ==
            // S_IFDIR instead.
            case "S_IFBLK": return android.system.OsConstants.S_IFBLK;
            case "S_IFCHR": return android.system.OsConstants.S_IFCHR;
            case "S_IFDIR": return android.system.OsConstants.S_IFDIR;
            case "S_IFIFO": return android.system.OsConstants.S_IFIFO;
            case "S_IFLNK": return android.system.OsConstants.S_IFLNK;
            case "S_IFMT": return android.system.OsConstants.S_IFMT;
            case "S_IFREG": return android.system.OsConstants.S_IFREG;
            case "S_IFSOCK": return android.system.OsConstants.S_IFSOCK;
            // Permission and mode bits, combined with OR. POSIX defines each S_IRWX* as the union
            // of its three read, write and execute bits, so S_IRWXU equals S_IRUSR | S_IWUSR |
            // S_IXUSR. S_ISUID, S_ISGID and S_ISVTX are the set-user-ID, set-group-ID and sticky
            // bits.
            case "S_IRGRP": return android.system.OsConstants.S_IRGRP;
            case "S_IROTH": return android.system.OsConstants.S_IROTH;
            case "S_IRUSR": return android.system.OsConstants.S_IRUSR;
            case "S_IRWXG": return android.system.OsConstants.S_IRWXG;
            case "S_IRWXO": return android.system.OsConstants.S_IRWXO;
            case "S_IRWXU": return android.system.OsConstants.S_IRWXU;
            case "S_ISGID": return android.system.OsConstants.S_ISGID;
            case "S_ISUID": return android.system.OsConstants.S_ISUID;
            case "S_ISVTX": return android.system.OsConstants.S_ISVTX;
            case "S_IWGRP": return android.system.OsConstants.S_IWGRP;
            case "S_IWOTH": return android.system.OsConstants.S_IWOTH;
            case "S_IWUSR": return android.system.OsConstants.S_IWUSR;
            case "S_IXGRP": return android.system.OsConstants.S_IXGRP;
            case "S_IXOTH": return android.system.OsConstants.S_IXOTH;
            case "S_IXUSR": return android.system.OsConstants.S_IXUSR;
            // A TCP-level option: pass it with level IPPROTO_TCP, not SOL_SOCKET.
            case "TCP_NODELAY": return android.system.OsConstants.TCP_NODELAY;
            case "W_OK": return android.system.OsConstants.W_OK;
            // Options for waitpid and waitid, combined with OR. With WNOHANG, waitpid returns 0 at
            // once when no child has changed state instead of blocking.
            case "WCONTINUED": return android.system.OsConstants.WCONTINUED;
            case "WEXITED": return android.system.OsConstants.WEXITED;
            case "WNOHANG": return android.system.OsConstants.WNOHANG;
            case "WNOWAIT": return android.system.OsConstants.WNOWAIT;
            case "WSTOPPED": return android.system.OsConstants.WSTOPPED;
            case "WUNTRACED": return android.system.OsConstants.WUNTRACED;
            case "X_OK": return android.system.OsConstants.X_OK;

            // An ioctl request that reports how many bytes can be read from a descriptor without
            // blocking.
            case "FIONREAD": return android.system.OsConstants.FIONREAD;

            // These are poll event bits. Callers OR them into the events mask and test them in
            // revents. POSIX reports POLLERR, POLLHUP and POLLNVAL in revents even when the caller
            // did not request them.
            case "POLLERR": return android.system.OsConstants.POLLERR;
            case "POLLHUP": return android.system.OsConstants.POLLHUP;
            case "POLLIN": return android.system.OsConstants.POLLIN;
            case "POLLOUT": return android.system.OsConstants.POLLOUT;
            case "POLLPRI": return android.system.OsConstants.POLLPRI;

            // The remaining poll bits. POLLNVAL in revents means the descriptor was not open, and
            // the band variants separate priority data from normal data.
            case "POLLNVAL": return android.system.OsConstants.POLLNVAL;
            case "POLLRDBAND": return android.system.OsConstants.POLLRDBAND;
            case "POLLRDNORM": return android.system.OsConstants.POLLRDNORM;
            case "POLLWRBAND": return android.system.OsConstants.POLLWRBAND;
            case "POLLWRNORM": return android.system.OsConstants.POLLWRNORM;

            // Process exit statuses for a successful and a failed run.
            case "EXIT_FAILURE": return android.system.OsConstants.EXIT_FAILURE;
            case "EXIT_SUCCESS": return android.system.OsConstants.EXIT_SUCCESS;

            // Signal numbers for kill and signal handling. SIGKILL and SIGSTOP cannot be caught or
            // ignored.
            case "SIGALRM": return android.system.OsConstants.SIGALRM;
            case "SIGABRT": return android.system.OsConstants.SIGABRT;
            case "SIGBUS": return android.system.OsConstants.SIGBUS;
            case "SIGCHLD": return android.system.OsConstants.SIGCHLD;
            case "SIGCONT": return android.system.OsConstants.SIGCONT;
            case "SIGFPE": return android.system.OsConstants.SIGFPE;
            case "SIGHUP": return android.system.OsConstants.SIGHUP;
            case "SIGILL": return android.system.OsConstants.SIGILL;
            case "SIGINT": return android.system.OsConstants.SIGINT;
            case "SIGIO": return android.system.OsConstants.SIGIO;
            case "SIGKILL": return android.system.OsConstants.SIGKILL;
            case "SIGPIPE": return android.system.OsConstants.SIGPIPE;
            case "SIGPROF": return android.system.OsConstants.SIGPROF;
            case "SIGPWR": return android.system.OsConstants.SIGPWR;
            case "SIGQUIT": return android.system.OsConstants.SIGQUIT;
            // SIGRTMIN and SIGRTMAX bound the real-time signals. Real-time signal n is SIGRTMIN +
            // n, and it is valid only while that sum is no greater than SIGRTMAX.
            case "SIGRTMAX": return android.system.OsConstants.SIGRTMAX;
            case "SIGRTMIN": return android.system.OsConstants.SIGRTMIN;
            case "SIGSEGV": return android.system.OsConstants.SIGSEGV;
            case "SIGSTKFLT": return android.system.OsConstants.SIGSTKFLT;
            case "SIGSTOP": return android.system.OsConstants.SIGSTOP;
            case "SIGSYS": return android.system.OsConstants.SIGSYS;
            case "SIGTERM": return android.system.OsConstants.SIGTERM;
            case "SIGTRAP": return android.system.OsConstants.SIGTRAP;
            case "SIGTSTP": return android.system.OsConstants.SIGTSTP;
            case "SIGTTIN": return android.system.OsConstants.SIGTTIN;
            case "SIGTTOU": return android.system.OsConstants.SIGTTOU;
            case "SIGURG": return android.system.OsConstants.SIGURG;
            case "SIGUSR1": return android.system.OsConstants.SIGUSR1;
            case "SIGUSR2": return android.system.OsConstants.SIGUSR2;
            case "SIGVTALRM": return android.system.OsConstants.SIGVTALRM;
            case "SIGWINCH": return android.system.OsConstants.SIGWINCH;
            case "SIGXCPU": return android.system.OsConstants.SIGXCPU;
            case "SIGXFSZ": return android.system.OsConstants.SIGXFSZ;

            // Standard descriptor numbers. POSIX fixes them at 0, 1 and 2, so a result of 0 for
            // STDIN_FILENO is a real value, and only -1 marks an unmatched name.
            case "STDERR_FILENO": return android.system.OsConstants.STDERR_FILENO;
            case "STDIN_FILENO": return android.system.OsConstants.STDIN_FILENO;
            case "STDOUT_FILENO": return android.system.OsConstants.STDOUT_FILENO;

            // The _SC_* values are selectors for sysconf, not the limits themselves. For example,
            // the page size is what sysconf returns when given the _SC_PAGESIZE value found here.
            case "_SC_ARG_MAX": return android.system.OsConstants._SC_ARG_MAX;
            case "_SC_ASYNCHRONOUS_IO": return android.system.OsConstants._SC_ASYNCHRONOUS_IO;
            case "_SC_AVPHYS_PAGES": return android.system.OsConstants._SC_AVPHYS_PAGES;
            case "_SC_BC_BASE_MAX": return android.system.OsConstants._SC_BC_BASE_MAX;
            case "_SC_BC_DIM_MAX": return android.system.OsConstants._SC_BC_DIM_MAX;
            case "_SC_BC_SCALE_MAX": return android.system.OsConstants._SC_BC_SCALE_MAX;
            case "_SC_BC_STRING_MAX": return android.system.OsConstants._SC_BC_STRING_MAX;
            case "_SC_CLK_TCK": return android.system.OsConstants._SC_CLK_TCK;
            case "_SC_2_CHAR_TERM": return android.system.OsConstants._SC_2_CHAR_TERM;
            case "_SC_COLL_WEIGHTS_MAX": return android.system.OsConstants._SC_COLL_WEIGHTS_MAX;
            case "_SC_2_C_BIND": return android.system.OsConstants._SC_2_C_BIND;
            case "_SC_2_C_DEV": return android.system.OsConstants._SC_2_C_DEV;
            case "_SC_2_C_VERSION": return android.system.OsConstants._SC_2_C_VERSION;
            case "_SC_2_FORT_DEV": return android.system.OsConstants._SC_2_FORT_DEV;
            case "_SC_2_FORT_RUN": return android.system.OsConstants._SC_2_FORT_RUN;
            case "_SC_2_LOCALEDEF": return android.system.OsConstants._SC_2_LOCALEDEF;
            case "_SC_2_SW_DEV": return android.system.OsConstants._SC_2_SW_DEV;
            case "_SC_2_UPE": return android.system.OsConstants._SC_2_UPE;
            case "_SC_2_VERSION": return android.system.OsConstants._SC_2_VERSION;
            case "_SC_AIO_LISTIO_MAX": return android.system.OsConstants._SC_AIO_LISTIO_MAX;
            case "_SC_AIO_MAX": return android.system.OsConstants._SC_AIO_MAX;
            case "_SC_AIO_PRIO_DELTA_MAX": return android.system.OsConstants._SC_AIO_PRIO_DELTA_MAX;
            case "_SC_ATEXIT_MAX": return android.system.OsConstants._SC_ATEXIT_MAX;
            case "_SC_CHILD_MAX": return android.system.OsConstants._SC_CHILD_MAX;
            case "_SC_DELAYTIMER_MAX": return android.system.OsConstants._SC_DELAYTIMER_MAX;
            case "_SC_EXPR_NEST_MAX": return android.system.OsConstants._SC_EXPR_NEST_MAX;
            case "_SC_FSYNC": return android.system.OsConstants._SC_FSYNC;
            case "_SC_GETGR_R_SIZE_MAX": return android.system.OsConstants._SC_GETGR_R_SIZE_MAX;
            case "_SC_GETPW_R_SIZE_MAX": return android.system.OsConstants._SC_GETPW_R_SIZE_MAX;
            case "_SC_IOV_MAX": return android.system.OsConstants._SC_IOV_MAX;
            case "_SC_JOB_CONTROL": return android.system.OsConstants._SC_JOB_CONTROL;
            case "_SC_LINE_MAX": return android.system.OsConstants._SC_LINE_MAX;
            case "_SC_LOGIN_NAME_MAX": return android.system.OsConstants._SC_LOGIN_NAME_MAX;
            case "_SC_MAPPED_FILES": return android.system.OsConstants._SC_MAPPED_FILES;
            case "_SC_MEMLOCK": return android.system.OsConstants._SC_MEMLOCK;
            case "_SC_MEMLOCK_RANGE": return android.system.OsConstants._SC_MEMLOCK_RANGE;
            case "_SC_MEMORY_PROTECTION": return android.system.OsConstants._SC_MEMORY_PROTECTION;
            case "_SC_MESSAGE_PASSING": return android.system.OsConstants._SC_MESSAGE_PASSING;
            case "_SC_MQ_OPEN_MAX": return android.system.OsConstants._SC_MQ_OPEN_MAX;
            case "_SC_MQ_PRIO_MAX": return android.system.OsConstants._SC_MQ_PRIO_MAX;
            case "_SC_NGROUPS_MAX": return android.system.OsConstants._SC_NGROUPS_MAX;
            case "_SC_NPROCESSORS_CONF": return android.system.OsConstants._SC_NPROCESSORS_CONF;
            case "_SC_NPROCESSORS_ONLN": return android.system.OsConstants._SC_NPROCESSORS_ONLN;
            case "_SC_OPEN_MAX": return android.system.OsConstants._SC_OPEN_MAX;
            // POSIX treats _SC_PAGESIZE and _SC_PAGE_SIZE as synonyms, but each still reads its
            // own platform field.
            case "_SC_PAGESIZE": return android.system.OsConstants._SC_PAGESIZE;
            case "_SC_PAGE_SIZE": return android.system.OsConstants._SC_PAGE_SIZE;
            case "_SC_PASS_MAX": return android.system.OsConstants._SC_PASS_MAX;
            case "_SC_PHYS_PAGES": return android.system.OsConstants._SC_PHYS_PAGES;
            case "_SC_PRIORITIZED_IO": return android.system.OsConstants._SC_PRIORITIZED_IO;
            case "_SC_PRIORITY_SCHEDULING": return android.system.OsConstants._SC_PRIORITY_SCHEDULING;
            case "_SC_REALTIME_SIGNALS": return android.system.OsConstants._SC_REALTIME_SIGNALS;
            case "_SC_RE_DUP_MAX": return android.system.OsConstants._SC_RE_DUP_MAX;
            case "_SC_RTSIG_MAX": return android.system.OsConstants._SC_RTSIG_MAX;
            case "_SC_SAVED_IDS": return android.system.OsConstants._SC_SAVED_IDS;
            case "_SC_SEMAPHORES": return android.system.OsConstants._SC_SEMAPHORES;
            case "_SC_SEM_NSEMS_MAX": return android.system.OsConstants._SC_SEM_NSEMS_MAX;
            case "_SC_SEM_VALUE_MAX": return android.system.OsConstants._SC_SEM_VALUE_MAX;
            case "_SC_SHARED_MEMORY_OBJECTS": return android.system.OsConstants._SC_SHARED_MEMORY_OBJECTS;
            case "_SC_SIGQUEUE_MAX": return android.system.OsConstants._SC_SIGQUEUE_MAX;
            case "_SC_STREAM_MAX": return android.system.OsConstants._SC_STREAM_MAX;
            case "_SC_SYNCHRONIZED_IO": return android.system.OsConstants._SC_SYNCHRONIZED_IO;
            case "_SC_THREADS": return android.system.OsConstants._SC_THREADS;
            case "_SC_THREAD_ATTR_STACKADDR": return android.system.OsConstants._SC_THREAD_ATTR_STACKADDR;
            case "_SC_THREAD_ATTR_STACKSIZE": return android.system.OsConstants._SC_THREAD_ATTR_STACKSIZE;
            case "_SC_THREAD_DESTRUCTOR_ITERATIONS": return android.system.OsConstants._SC_THREAD_DESTRUCTOR_ITERATIONS;
            case "_SC_THREAD_KEYS_MAX": return android.system.OsConstants._SC_THREAD_KEYS_MAX;
            case "_SC_THREAD_PRIO_INHERIT": return android.system.OsConstants._SC_THREAD_PRIO_INHERIT;
            case "_SC_THREAD_PRIO_PROTECT": return android.system.OsConstants._SC_THREAD_PRIO_PROTECT;
            case "_SC_THREAD_PRIORITY_SCHEDULING": return android.system.OsConstants._SC_THREAD_PRIORITY_SCHEDULING;
            case "_SC_THREAD_SAFE_FUNCTIONS": return android.system.OsConstants._SC_THREAD_SAFE_FUNCTIONS;
            case "_SC_THREAD_STACK_MIN": return android.system.OsConstants._SC_THREAD_STACK_MIN;
            case "_SC_THREAD_THREADS_MAX": return android.system.OsConstants._SC_THREAD_THREADS_MAX;
            case "_SC_TIMERS": return android.system.OsConstants._SC_TIMERS;
            case "_SC_TIMER_MAX": return android.system.OsConstants._SC_TIMER_MAX;
            case "_SC_TTY_NAME_MAX": return android.system.OsConstants._SC_TTY_NAME_MAX;
            case "_SC_TZNAME_MAX": return android.system.OsConstants._SC_TZNAME_MAX;
            case "_SC_VERSION": return android.system.OsConstants._SC_VERSION;
            case "_SC_XOPEN_CRYPT": return android.system.OsConstants._SC_XOPEN_CRYPT;
            case "_SC_XOPEN_ENH_I18N": return android.system.OsConstants._SC_XOPEN_ENH_I18N;
            case "_SC_XOPEN_LEGACY": return android.system.OsConstants._SC_XOPEN_LEGACY;
            case "_SC_XOPEN_REALTIME_THREADS": return android.system.OsConstants._SC_XOPEN_REALTIME_THREADS;
            case "_SC_XOPEN_REALTIME": return android.system.OsConstants._SC_XOPEN_REALTIME;
            case "_SC_XOPEN_SHM": return android.system.OsConstants._SC_XOPEN_SHM;
            case "_SC_XOPEN_UNIX": return android.system.OsConstants._SC_XOPEN_UNIX;
            case "_SC_XOPEN_VERSION": return android.system.OsConstants._SC_XOPEN_VERSION;
            case "_SC_XOPEN_XCU_VERSION": return android.system.OsConstants._SC_XOPEN_XCU_VERSION;
            case "_SC_XBS5_ILP32_OFFBIG": return android.system.OsConstants._SC_XBS5_ILP32_OFFBIG;
            case "_SC_XBS5_ILP32_OFF32": return android.system.OsConstants._SC_XBS5_ILP32_OFF32;
            case "_SC_XBS5_LPBIG_OFFBIG": return android.system.OsConstants._SC_XBS5_LPBIG_OFFBIG;
            case "_SC_XBS5_LP64_OFF64": return android.system.OsConstants._SC_XBS5_LP64_OFF64;

            // Linux capability numbers are bit positions, not masks, so a capability set holds 1
            // << n for each number n. For numbers of 32 or more an int shift wraps: 1 << 34 shifts
            // by 34 & 31 = 2 and yields 4, so a long shift, 1L << n, is needed.
            case "CAP_CHOWN": return android.system.OsConstants.CAP_CHOWN;
            case "CAP_DAC_OVERRIDE": return android.system.OsConstants.CAP_DAC_OVERRIDE;
            case "CAP_DAC_READ_SEARCH": return android.system.OsConstants.CAP_DAC_READ_SEARCH;
            case "CAP_FOWNER": return android.system.OsConstants.CAP_FOWNER;
            case "CAP_FSETID": return android.system.OsConstants.CAP_FSETID;
            case "CAP_KILL": return android.system.OsConstants.CAP_KILL;
            case "CAP_SETGID": return android.system.OsConstants.CAP_SETGID;
            case "CAP_SETUID": return android.system.OsConstants.CAP_SETUID;
            case "CAP_SETPCAP": return android.system.OsConstants.CAP_SETPCAP;
            case "CAP_LINUX_IMMUTABLE": return android.system.OsConstants.CAP_LINUX_IMMUTABLE;
            case "CAP_NET_BIND_SERVICE": return android.system.OsConstants.CAP_NET_BIND_SERVICE;
            case "CAP_NET_BROADCAST": return android.system.OsConstants.CAP_NET_BROADCAST;
            case "CAP_NET_ADMIN": return android.system.OsConstants.CAP_NET_ADMIN;
            case "CAP_NET_RAW": return android.system.OsConstants.CAP_NET_RAW;
            case "CAP_IPC_LOCK": return android.system.OsConstants.CAP_IPC_LOCK;
            case "CAP_IPC_OWNER": return android.system.OsConstants.CAP_IPC_OWNER;
            case "CAP_SYS_MODULE": return android.system.OsConstants.CAP_SYS_MODULE;
            case "CAP_SYS_RAWIO": return android.system.OsConstants.CAP_SYS_RAWIO;
            case "CAP_SYS_CHROOT": return android.system.OsConstants.CAP_SYS_CHROOT;
            case "CAP_SYS_PTRACE": return android.system.OsConstants.CAP_SYS_PTRACE;
            case "CAP_SYS_PACCT": return android.system.OsConstants.CAP_SYS_PACCT;
            case "CAP_SYS_ADMIN": return android.system.OsConstants.CAP_SYS_ADMIN;
            case "CAP_SYS_BOOT": return android.system.OsConstants.CAP_SYS_BOOT;
            case "CAP_SYS_NICE": return android.system.OsConstants.CAP_SYS_NICE;
            case "CAP_SYS_RESOURCE": return android.system.OsConstants.CAP_SYS_RESOURCE;
            case "CAP_SYS_TIME": return android.system.OsConstants.CAP_SYS_TIME;
            case "CAP_SYS_TTY_CONFIG": return android.system.OsConstants.CAP_SYS_TTY_CONFIG;
            case "CAP_MKNOD": return android.system.OsConstants.CAP_MKNOD;
            case "CAP_LEASE": return android.system.OsConstants.CAP_LEASE;
            case "CAP_AUDIT_WRITE": return android.system.OsConstants.CAP_AUDIT_WRITE;
            case "CAP_AUDIT_CONTROL": return android.system.OsConstants.CAP_AUDIT_CONTROL;
            case "CAP_MAC_OVERRIDE": return android.system.OsConstants.CAP_MAC_OVERRIDE;
            case "CAP_MAC_ADMIN": return android.system.OsConstants.CAP_MAC_ADMIN;
            case "CAP_SETFCAP": return android.system.OsConstants.CAP_SETFCAP;
            case "CAP_WAKE_ALARM": return android.system.OsConstants.CAP_WAKE_ALARM;
            case "CAP_SYSLOG": return android.system.OsConstants.CAP_SYSLOG;
            // CAP_LAST_CAP is the highest capability number the platform knows, so valid numbers
            // run from 0 through this value inclusive.
            case "CAP_LAST_CAP": return android.system.OsConstants.CAP_LAST_CAP;
            // An unmatched name returns -1, which has every bit set in two's complement. If a
            // caller ORs an unchecked -1 into a flag word, every bit gets set, because -1 | x is
            // -1 for any x. Flag lookups should therefore be checked for -1 before they are
            // combined.
            default:
                return -1;
        }
    }

    /**
     * This method is final, so subclasses cannot change it. The string is the platform's name for
     * errno 0 and has nothing to do with the name table above.
     */
    @Override
    public final String getErrnoName() {
        // Each call asks the platform again, because this class stores no result.
        return android.system.OsConstants.errnoName(0);
    }
}
