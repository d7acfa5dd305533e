#!/usr/bin/env python3
"""Finds the largest set of first-commit sources that compiles, and writes excluded/<part>.txt.

  scripts/fixpoint.py [--all | PREFIX ...] [--keep] [--allow-drop]

Starts from the files built now (excluded/*.txt left out) plus, with --all, every file, or the files under
each PREFIX (paths under src/main/java). Then, until kotlinc and javac both pass: compile, drop each new
file that has an error, and every file that names a class of a dropped file (so one run settles most of it).
A file that was built before the run and now fails is a regression: the run stops and names it (with
--allow-drop it is dropped like the others). With --keep the excluded lists are left as they were (a dry
run). target/fixpoint/ has the logs. Errors in stubs/ are printed and stop the run: those are to be mended.
"""
import os, re, subprocess, sys, collections, shutil

os.chdir(subprocess.run(["git", "rev-parse", "--show-toplevel"], capture_output=True, text=True, check=True).stdout.strip())
SRC = "src/main/java"
T = "target"
FP = T + "/fixpoint"
SLOT = os.environ.get("BUILD_SLOT", "") + " " if os.environ.get("BUILD_SLOT") else ""  # e.g. a wrapper that limits parallel builds

def sh(cmd, **kw):
    return subprocess.run(cmd, shell=True, **kw)

def parts():
    rows = [l.split() for l in open("scripts/parts.txt") if l.strip() and not l.startswith("#")]
    def part(p):
        best = max((r for r in rows if p.startswith(r[0])), key=lambda r: len(r[0]), default=None)
        return best[1] if best else "core"
    return part

def first_commit_files():
    first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]
    names = subprocess.run(["git", "ls-tree", "-r", "--name-only", first, SRC + "/"], capture_output=True, text=True).stdout.split("\n")
    return {n[len(SRC) + 1:] for n in names if n.endswith((".java", ".kt"))}

def all_files():
    out = []
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith((".java", ".kt")):
                out.append(os.path.relpath(os.path.join(root, f), SRC))
    return set(out)

def read_excluded():
    ex = set()
    if os.path.isdir("excluded"):
        for f in os.listdir("excluded"):
            if f.endswith(".txt"):
                ex |= {l.strip() for l in open("excluded/" + f) if l.strip() and not l.startswith("#")}
    return ex

def write_excluded(ex):
    part = parts()
    by = collections.defaultdict(list)
    for p in sorted(ex):
        by[part(p)].append(p)
    os.makedirs("excluded", exist_ok=True)
    for f in os.listdir("excluded"):
        if f.endswith(".txt"):
            os.remove("excluded/" + f)
    for pt, files in by.items():
        with open(f"excluded/{pt}.txt", "w") as out:
            out.write(f"# First-commit files of part '{pt}' not yet in the build (scripts/fixpoint.py); this list only shrinks.\n")
            out.write("\n".join(files) + "\n")

# ---- a rough index: which file declares which name, and which names each file uses ----
STRIP = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', re.S)
KT_DECL = re.compile(r'^(?:@\w+(?:\([^)]*\))?\s+)*(?:(?:public|internal|private|protected|open|abstract|sealed|data|enum|annotation|inline|value|final|inner|const|lateinit|expect|actual|external|suspend|tailrec|operator|infix|fun)\s+)*'
                     r'(?:class|interface|object|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?,* ]+\.)?`?(\w+)', re.M)
JAVA_DECL = re.compile(r'^(?:public\s+|final\s+|abstract\s+)*(?:class|interface|enum|@interface)\s+([\w$]+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+(\w+))?', re.M)
JVMNAME = re.compile(r'@file:JvmName\("(\w+)"\)')
TOKEN = re.compile(r'[A-Za-z_][\w$]*')

class Index:
    def __init__(self, files, roots):
        self.decl = collections.defaultdict(set)   # fqn -> files
        self.info = {}
        for f in files:
            path = next(os.path.join(r, f) for r in roots if os.path.exists(os.path.join(r, f)))
            text = open(path, encoding="utf-8", errors="replace").read()
            m = PKG.search(text)
            pkg = m.group(1) if m else ""
            body = STRIP.sub(" ", text)
            names = set()
            base = os.path.basename(f).split(".")[0]
            if f.endswith(".kt"):
                names |= set(KT_DECL.findall(body))
                jn = JVMNAME.search(text)
                names.add(jn.group(1) if jn else base + "Kt")
            else:
                names |= set(JAVA_DECL.findall(body))
                names.add(base)
            for n in names:
                self.decl[pkg + "." + n].add(f)
            imports = IMP.findall(body)
            code = re.sub(r'^\s*(package|import)\s[^\n]*', " ", body, flags=re.M)
            self.info[f] = (pkg, imports, set(TOKEN.findall(code)))

    def deps(self, f):
        pkg, imports, tokens = self.info[f]
        out = set()
        for fqn, star, alias in imports:
            if star:
                for t in tokens:
                    out |= self.decl.get(fqn + "." + t, set())
            else:
                q = fqn
                while q:
                    if q in self.decl:
                        out |= self.decl[q]
                        break
                    q = q.rsplit(".", 1)[0] if "." in q else ""
        for t in tokens:
            out |= self.decl.get(pkg + "." + t, set())
        out.discard(f)
        return out

def closure(index, built, dropped):
    rdeps = collections.defaultdict(set)
    for f in built:
        for d in index.deps(f):
            rdeps[d].add(f)
    todo = list(dropped)
    gone = set(dropped)
    while todo:
        d = todo.pop()
        for f in rdeps.get(d, ()):
            if f in built and f not in gone:
                gone.add(f)
                todo.append(f)
    return gone

ERR = re.compile(r'^(?:\S*?/)?target/src/(\S+?\.(?:kt|java)):\d+(?::\d+)?: error:', re.M)
SUPER = re.compile(r'^\s+class (\S+), unresolved supertypes', re.M)

def main():
    args = [a for a in sys.argv[1:] if not a.startswith("--")]
    keep = "--keep" in sys.argv
    first = first_commit_files()
    everything = all_files()
    built = everything - read_excluded()
    base = set(built)
    if "--all" in sys.argv:
        built = set(everything)
    for p in args:
        built |= {f for f in everything if f.startswith(p)}
    if not os.path.exists(T + "/compile-classpath.txt"):
        sh("mvn -q initialize", check=True)
    kcp = open(os.path.expanduser("~/.kotlinc-embeddable.cp")).read().strip() if os.path.exists(os.path.expanduser("~/.kotlinc-embeddable.cp")) else None
    if not kcp:
        sh("mvn -q dependency:build-classpath -Dmdep.outputFile=$HOME/.kotlinc-embeddable.cp -f scripts/kotlinc-pom.xml >/dev/null", check=True)
        kcp = open(os.path.expanduser("~/.kotlinc-embeddable.cp")).read().strip()
    plugin = os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin/kotlin-android-extensions/1.7.22/kotlin-android-extensions-1.7.22.jar")
    index = Index(everything, [SRC])
    os.makedirs(FP, exist_ok=True)
    rnd = 0
    while True:
        rnd += 1
        write_excluded(everything - built)
        r = sh(f"bash scripts/prepare.sh {plugin} > {FP}/prepare.log 2>&1")
        if r.returncode:
            print(open(f"{FP}/prepare.log").read()[-3000:]); sys.exit(1)
        shutil.rmtree(FP + "/kotlin", ignore_errors=True); shutil.rmtree(FP + "/java", ignore_errors=True)
        args_text = open(T + "/kotlinc.args").read().replace(f"-d\n{T}/classes\n", f"-d\n{FP}/kotlin\n")
        args_text = args_text.replace(f"{os.getcwd()}/{T}/classes:", f"{os.getcwd()}/{T}/aar-classes:")
        open(FP + "/kotlinc.args", "w").write(args_text)
        print(f"round {rnd}: {len(built)} files; kotlinc ...", flush=True)
        r = sh(f"{SLOT}java -Xmx4g -cp '{kcp}' org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @{FP}/kotlinc.args > {FP}/kotlinc.log 2>&1")
        log = open(FP + "/kotlinc.log").read()
        open(FP + f"/kotlinc.{rnd}.log", "w").write(log)
        bad = set(ERR.findall(log))
        for cls in SUPER.findall(log):
            bad |= index.decl.get(cls, set())
        phase = "kotlinc"
        if r.returncode == 0:
            cp = open(T + "/compile-classpath.txt").read().strip().split(":")
            cp = [c for c in cp if not c.endswith(".aar")]
            javas = sorted(str(p) for p in sh(f"find {T}/src {T}/generated-sources/r -name '*.java'", capture_output=True, text=True).stdout.split())
            open(FP + "/javac.files", "w").write("\n".join(javas))
            os.makedirs(FP + "/java", exist_ok=True)
            print(f"round {rnd}: javac ...", flush=True)
            r = sh(f"{SLOT}javac -J-Xmx3g -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -source 17 -target 17 -d {FP}/java "
                   f"-cp '{FP}/kotlin:{T}/aar-classes:{':'.join(cp)}' @{FP}/javac.files > {FP}/javac.log 2>&1")
            log = open(FP + "/javac.log").read()
            open(FP + f"/javac.{rnd}.log", "w").write(log)
            bad = set(ERR.findall(log))
            phase = "javac"
            if r.returncode == 0:
                break
        if not bad:
            print(log[-5000:]); print(f"{phase} failed with no file to drop: see {FP}/{phase}.log"); sys.exit(1)
        fixed = {b for b in bad if b not in built}  # stubs/ or generated
        mine = {b for b in bad if b in built and b not in first}
        if fixed or mine:
            print(f"{phase}: errors in files that are to be mended, not dropped:")
            for b in sorted(fixed | mine):
                print("  ", b)
            if fixed:
                print(f"see {FP}/{phase}.log"); sys.exit(1)
        gone = closure(index, built, bad & built)
        if gone & base and "--allow-drop" not in sys.argv:
            print(f"{phase}: files built before this run fail now (see {FP}/{phase}.log):")
            for b in sorted(bad & base):
                print("  ", b)
            print(f"  ... {len(gone & base)} built files would go with them; mend them, or run with --allow-drop")
            if not keep:
                write_excluded(everything - base)
            sys.exit(1)
        print(f"round {rnd}: {phase} errors in {len(bad)} files; dropping {len(gone)} with their dependants", flush=True)
        built -= gone
    if keep:
        print("dry run: excluded lists not written")
    missing = everything - built
    print(f"compiles: {len(built)} files; left out: {len(missing)} ({len(missing & first)} first-commit)")
    if keep:
        sh("git checkout -- excluded 2>/dev/null")

main()
